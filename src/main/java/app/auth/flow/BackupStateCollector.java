package app.auth.flow;

import app.util.AppUtils;
import android.view.View;

import com.lanrarix.R;
import com.lanrarix.view.BackupActivity;

import app.ui.binding.FragmentBackupBinding;
import app.cartao.util.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Maps the backup screen's Result flow onto its controls. Loading shows progress and locks the
 * list and button. Success and Failure both unlock them before opening a dialog.
 */
public final class BackupStateCollector implements FlowCollector {
    public final BackupActivity activity;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        Result result = (Result) obj;
        // Every branch re-reads binding. If it is still uninitialized, an
        // UninitializedPropertyAccessException is thrown instead of the step being skipped.
        if (result instanceof Result.Loading) {
            BackupActivity backupActivity = this.activity;
            FragmentBackupBinding fragmentBackupBinding = backupActivity.binding;
            if (fragmentBackupBinding != null) {
                View view = fragmentBackupBinding.progressBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.progress");
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                BackupActivity backupActivity2 = this.activity;
                FragmentBackupBinding fragmentBackupBinding2 = backupActivity2.binding;
                if (fragmentBackupBinding2 != null) {
                    // Both the list and the button stay disabled until a Success or Failure
                    // arrives, so no second request can start mid-operation.
                    fragmentBackupBinding2.recyclerView.setEnabled(false);
                    BackupActivity backupActivity3 = this.activity;
                    FragmentBackupBinding fragmentBackupBinding3 = backupActivity3.binding;
                    if (fragmentBackupBinding3 != null) {
                        fragmentBackupBinding3.btnFazerBackup.setEnabled(false);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (result instanceof Result.Success) {
            BackupActivity backupActivity4 = this.activity;
            FragmentBackupBinding fragmentBackupBinding4 = backupActivity4.binding;
            if (fragmentBackupBinding4 != null) {
                View view2 = fragmentBackupBinding4.progressBar;
                Intrinsics.checkNotNullExpressionValue(view2, "binding.progress");
                // 8 is View.GONE, so the hidden progress bar takes no layout space.
                view2.setVisibility(8);
                BackupActivity backupActivity5 = this.activity;
                FragmentBackupBinding fragmentBackupBinding5 = backupActivity5.binding;
                if (fragmentBackupBinding5 != null) {
                    fragmentBackupBinding5.recyclerView.setEnabled(true);
                    BackupActivity backupActivity6 = this.activity;
                    FragmentBackupBinding fragmentBackupBinding6 = backupActivity6.binding;
                    if (fragmentBackupBinding6 != null) {
                        fragmentBackupBinding6.btnFazerBackup.setEnabled(true);
                        BackupActivity backupActivity7 = this.activity;
                        // Controls are restored before the dialog opens. Confirming the dialog
                        // sets RESULT_OK on this activity but does not close it.
                        AppUtils.showConfirmDialog(backupActivity7, R.string.restaurar_backup, R.string.mensagem_backup_restaurado, R.string.ok, new BackupRestoredConfirmAction(backupActivity7), null, null);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (result instanceof Result.Failure) {
            BackupActivity backupActivity8 = this.activity;
            FragmentBackupBinding fragmentBackupBinding7 = backupActivity8.binding;
            if (fragmentBackupBinding7 != null) {
                View view3 = fragmentBackupBinding7.progressBar;
                Intrinsics.checkNotNullExpressionValue(view3, "binding.progress");
                // Failure undoes the Loading state in the same order as Success, then reports the
                // failure message under the restaurar_backup title.
                view3.setVisibility(8);
                BackupActivity backupActivity9 = this.activity;
                FragmentBackupBinding fragmentBackupBinding8 = backupActivity9.binding;
                if (fragmentBackupBinding8 != null) {
                    fragmentBackupBinding8.recyclerView.setEnabled(true);
                    BackupActivity backupActivity10 = this.activity;
                    FragmentBackupBinding fragmentBackupBinding9 = backupActivity10.binding;
                    if (fragmentBackupBinding9 != null) {
                        fragmentBackupBinding9.btnFazerBackup.setEnabled(true);
                        BackupActivity backupActivity11 = this.activity;
                        String string = backupActivity11.getString(R.string.restaurar_backup);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.restaurar_backup)");
                        AppUtils.showConfirmDialog(backupActivity11, string, ((Result.Failure) result).message, R.string.ok, BackupDeleteErrorDismissAction.instance, null, null);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reached only for Result subtypes other than Loading, Success and Failure; those leave
        // the screen unchanged.
        return Unit.INSTANCE;
    }

    public BackupStateCollector(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }
}
