/*
 * A no-argument action that asks the user to confirm deleting one backup. The dialog's buttons,
 * not this class, decide whether any deletion happens.
 */
package app.auth.flow;

import app.model.BackupItem;
import app.util.AppUtils;
import com.lanrarix.R;
import com.lanrarix.view.BackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteBackupDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final BackupActivity activity;
    /**
     * This backup is passed on to the confirm listener. A new listener is built on each invoke, so
     * every prompt targets the backup captured here.
     */
    public final BackupItem backupSource;

    public DeleteBackupDialogAction(BackupActivity backupActivity, BackupItem backupItem) {
        super(0);
        this.activity = backupActivity;
        this.backupSource = backupItem;
    }

    @Override
    public Unit invoke() {
        // Yes runs DeleteBackupConfirmListener for the same backup. No uses
        // DeleteBackupCancelListener's shared instance.
        AppUtils.showConfirmDialog(this.activity, R.string.excluir_backup, R.string.mensagem_excluir_backup, R.string.sim, new DeleteBackupConfirmListener(this.activity, this.backupSource), R.string.nao, DeleteBackupCancelListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
