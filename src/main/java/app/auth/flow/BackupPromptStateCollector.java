/*
 * Turns each state emitted while a backup runs into changes on the backup-notice screen. Loading
 * shows progress on the backup button and disables the leave-without-backup button. Success shows
 * a toast, wipes the local database, signs the user out, opens the login screen and closes the
 * activity. Failure re-enables both buttons and shows the error message in a dialog. Every branch
 * except the final fall-through reads the activity's binding and throws if it was never set, so
 * emissions must start only after the activity has bound its views.
 */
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

public final class BackupPromptStateCollector implements FlowCollector {
    /**
     * Activity whose binding, view model and lifecycle the branches use. It is held for as long as
     * the collector lives.
     */
    public final TelaAvisoFazerBackup backupActivity;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object value, Continuation continuation) {
        Result result = (Result) value;
        if (result instanceof Result.Loading) {
            BackupBaseBinding backupBaseBinding = this.backupActivity.binding;
            if (backupBaseBinding != null) {
                // While loading, the exit button is disabled so the user cannot leave without a
                // backup mid-run.
                backupBaseBinding.btnRealizarBackup.showLoading();
                BackupBaseBinding backupBaseBinding2 = this.backupActivity.binding;
                if (backupBaseBinding2 != null) {
                    backupBaseBinding2.btnSairSemBackup.setEnabled(false);
                    return Unit.INSTANCE;
                }
                // A null binding means the views were never bound. This throws instead of silently
                // skipping the update.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (result instanceof Result.Success) {
            BackupBaseBinding backupBaseBinding3 = this.backupActivity.binding;
            if (backupBaseBinding3 != null) {
                backupBaseBinding3.btnRealizarBackup.showReady();
                Intrinsics.checkNotNullParameter(this.backupActivity, "<this>");
                // The toast outlives this activity, which finishes a few lines later.
                Toast.makeText(this.backupActivity, R.string.backup_realizado_com_sucesso, Toast.LENGTH_LONG).show();
                // Fails fast if the activity reference is null before it is used as the database
                // context.
                Objects.requireNonNull(this.backupActivity);
                try {
                    // Any exception while opening, resetting or closing is swallowed, so sign-out
                    // and navigation still happen if the wipe fails. If resetDatabase throws,
                    // close() is skipped.
                    DatabaseManager databaseManager = new DatabaseManager(this.backupActivity);
                    databaseManager.open();
                    databaseManager.resetDatabase(databaseManager.database);
                    databaseManager.close();
                } catch (Exception unused) {
                }
                ((FirebaseUserRepository) ((BackupNoticeViewModel) this.backupActivity.viewModel.getValue()).repository.getValue()).signOut();
                LoginActivity.start(this.backupActivity);
                // Finishing takes this notice off the back stack, so pressing back from login does
                // not return here.
                this.backupActivity.finish();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (result instanceof Result.Failure) {
            BackupBaseBinding backupBaseBinding4 = this.backupActivity.binding;
            if (backupBaseBinding4 != null) {
                // On failure both buttons are restored, so the user can retry or leave without a
                // backup.
                backupBaseBinding4.btnRealizarBackup.showReady();
                BackupBaseBinding backupBaseBinding5 = this.backupActivity.binding;
                if (backupBaseBinding5 != null) {
                    backupBaseBinding5.btnSairSemBackup.setEnabled(true);
                    String title = this.backupActivity.getString(R.string.falha_ao_fazer_backup);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.falha_ao_fazer_backup)");
                    // The result's message becomes the dialog body. Only a positive button is
                    // given, with null for the negative label and action.
                    AppUtils.showConfirmDialog(this.backupActivity, title, ((Result.Failure) result).message, R.string.ok, BackupErrorDismissAction.instance, null, null);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A value that is not Loading, Success or Failure changes nothing.
        return Unit.INSTANCE;
    }

    public BackupPromptStateCollector(TelaAvisoFazerBackup telaAvisoFazerBackup) {
        this.backupActivity = telaAvisoFazerBackup;
    }
}
