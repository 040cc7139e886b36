package app.auth.flow;

import app.util.AppUtils;
import android.widget.Toast;

import com.lanrarix.R;
import com.lanrarix.view.LoginActivity;
import com.lanrarix.view.TelaAvisoFazerBackup;

import app.ui.binding.BackupBaseBinding;
import app.db.DatabaseManager;
import app.backup.firebase.FirebaseUserRepository;
import app.cartao.util.Result;
import app.viewmodel.BackupNoticeViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.Objects;

/**
 * Maps the backup prompt's Result flow onto the screen. A successful backup wipes local data,
 * signs out and returns to login. A failure unlocks the screen and reports the error.
 */
public final class BackupPromptStateCollector implements FlowCollector {
    public final TelaAvisoFazerBackup backupActivity;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        Result result = (Result) obj;
        if (result instanceof Result.Loading) {
            TelaAvisoFazerBackup telaAvisoFazerBackup = this.backupActivity;
            BackupBaseBinding backupBaseBinding = telaAvisoFazerBackup.binding;
            if (backupBaseBinding != null) {
                // During Loading the exit-without-backup button is disabled, so the user cannot
                // leave mid-backup.
                backupBaseBinding.btnRealizarBackup.showLoading();
                TelaAvisoFazerBackup telaAvisoFazerBackup2 = this.backupActivity;
                BackupBaseBinding backupBaseBinding2 = telaAvisoFazerBackup2.binding;
                if (backupBaseBinding2 != null) {
                    backupBaseBinding2.btnSairSemBackup.setEnabled(false);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (result instanceof Result.Success) {
            TelaAvisoFazerBackup telaAvisoFazerBackup3 = this.backupActivity;
            BackupBaseBinding backupBaseBinding3 = telaAvisoFazerBackup3.binding;
            if (backupBaseBinding3 != null) {
                backupBaseBinding3.btnRealizarBackup.showReady();
                TelaAvisoFazerBackup telaAvisoFazerBackup4 = this.backupActivity;
                Intrinsics.checkNotNullParameter(telaAvisoFazerBackup4, "<this>");
                // 1 is Toast.LENGTH_LONG. The toast outlives this activity, which finishes a few
                // lines later.
                Toast.makeText(telaAvisoFazerBackup4, R.string.backup_realizado_com_sucesso, 1).show();
                TelaAvisoFazerBackup telaAvisoFazerBackup5 = this.backupActivity;
                Objects.requireNonNull(telaAvisoFazerBackup5);
                // Any exception while wiping the local database is swallowed, so sign-out and the
                // move to login still happen.
                try {
                    DatabaseManager databaseManager = new DatabaseManager(telaAvisoFazerBackup5);
                    // open, reset and close run in that order. If resetDatabase throws, close is
                    // skipped.
                    databaseManager.open();
                    databaseManager.resetDatabase(databaseManager.database);
                    databaseManager.close();
                } catch (Exception unused) {
                }
                ((FirebaseUserRepository) ((BackupNoticeViewModel) this.backupActivity.viewModel.getValue()).repository.getValue()).signOut();
                // Login is started before this screen finishes. The exit button is not re-enabled
                // on this path because the screen is leaving.
                LoginActivity.start(this.backupActivity);
                this.backupActivity.finish();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (result instanceof Result.Failure) {
            TelaAvisoFazerBackup telaAvisoFazerBackup6 = this.backupActivity;
            BackupBaseBinding backupBaseBinding4 = telaAvisoFazerBackup6.binding;
            if (backupBaseBinding4 != null) {
                backupBaseBinding4.btnRealizarBackup.showReady();
                TelaAvisoFazerBackup telaAvisoFazerBackup7 = this.backupActivity;
                BackupBaseBinding backupBaseBinding5 = telaAvisoFazerBackup7.binding;
                if (backupBaseBinding5 != null) {
                    // Failure re-enables the exit button, so the user can leave without a backup
                    // after seeing the error.
                    backupBaseBinding5.btnSairSemBackup.setEnabled(true);
                    TelaAvisoFazerBackup telaAvisoFazerBackup8 = this.backupActivity;
                    String string = telaAvisoFazerBackup8.getString(R.string.falha_ao_fazer_backup);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.falha_ao_fazer_backup)");
                    AppUtils.showConfirmDialog(telaAvisoFazerBackup8, string, ((Result.Failure) result).message, R.string.ok, BackupErrorDismissAction.instance, null, null);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public BackupPromptStateCollector(TelaAvisoFazerBackup telaAvisoFazerBackup) {
        this.backupActivity = telaAvisoFazerBackup;
    }
}
