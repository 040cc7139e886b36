package app.auth.flow;

import app.model.BackupItem;
import com.lanrarix.R;
import com.lanrarix.view.BackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the restore confirmation for one backup when invoked.
 */
public final class RestoreBackupDialogAction extends Lambda implements Function0 {
    public final BackupActivity activity;
    public final BackupItem backupSource;

    public RestoreBackupDialogAction(BackupActivity backupActivity, BackupItem backupItem) {
        super(0);
        this.activity = backupActivity;
        this.backupSource = backupItem;
    }

    @Override
    public Object invoke() {
        // Yes runs RestoreBackupConfirmListener for the same backup. No uses the shared stateless
        // cancel instance.
        f.w.m_2.w(this.activity, R.string.restaurar_backup, R.string.mensagem_restaurar_backup, R.string.sim, new RestoreBackupConfirmListener(this.activity, this.backupSource), R.string.nao, RestoreBackupCancelListener.INSTANCE, null, 64);
        return Unit.INSTANCE;
    }
}
