/*
 * No-argument action that shows the restore confirmation for one backup. Yes gets a new
 * RestoreBackupConfirmListener bound to the same activity and backup, and No gets the shared
 * RestoreBackupCancelListener.
 */
package app.auth.flow;

import app.model.BackupItem;
import app.util.AppUtils;
import com.lanrarix.R;
import com.lanrarix.view.BackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RestoreBackupDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final BackupActivity activity;
    public final BackupItem backupSource;

    public RestoreBackupDialogAction(BackupActivity backupActivity, BackupItem backupItem) {
        super(0);
        this.activity = backupActivity;
        this.backupSource = backupItem;
    }

    @Override
    public Unit invoke() {
        // A new confirm listener is built on every invoke, so each prompt restores the backup
        // captured at construction.
        AppUtils.showConfirmDialog(this.activity, R.string.restaurar_backup, R.string.mensagem_restaurar_backup, R.string.sim, new RestoreBackupConfirmListener(this.activity, this.backupSource), R.string.nao, RestoreBackupCancelListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
