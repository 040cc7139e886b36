/*
 * Applies each Result of the restore flow to BackupActivity's views. RestoreBackupCoroutine places
 * this collector after flowOn(Dispatchers.IO), so emit runs on the launching coroutine's
 * dispatcher and not on IO. Success ends with a fixed confirmation dialog whose action is a new
 * BackupRestoredConfirmAction, and Failure ends with a dialog showing the failure's message. No
 * branch suspends, so the flow moves on to its next value as soon as emit returns.
 */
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
public final class RestoreBackupStateCollector implements FlowCollector {
    /**
     * Fixed at construction, so one collector serves exactly one activity for the whole life of
     * the flow.
     */
    public final BackupActivity activity;

    /**
     * continuation is never resumed: nothing here suspends, so the result is returned directly
     * instead of the suspension marker.
     */
    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object value, Continuation continuation) {
        // A value that is not a Result throws ClassCastException. A null passes the cast, fails
        // every instanceof test and reaches the final return with no view change.
        Result result = (Result) value;
        // Every branch re-reads binding. If it is still uninitialized, an
        // UninitializedPropertyAccessException is thrown instead of the step being skipped.
        if (result instanceof Result.Loading) {
            FragmentBackupBinding fragmentBackupBinding = this.activity.binding;
            if (fragmentBackupBinding != null) {
                View progressBar = fragmentBackupBinding.progressBar;
                // Throws NullPointerException if the layout bound no progress view, with
                // binding.progress in the message.
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progress");
                // VISIBLE reverses the GONE that Success and Failure set, so each new restore
                // shows the bar again.
                progressBar.setVisibility(View.VISIBLE);
                FragmentBackupBinding fragmentBackupBinding2 = this.activity.binding;
                if (fragmentBackupBinding2 != null) {
                    // Both the list and the button stay disabled until a Success or Failure
                    // arrives, so no second request can start mid-operation.
                    fragmentBackupBinding2.recyclerView.setEnabled(false);
                    FragmentBackupBinding fragmentBackupBinding3 = this.activity.binding;
                    if (fragmentBackupBinding3 != null) {
                        fragmentBackupBinding3.btnFazerBackup.setEnabled(false);
                        // Returning here ends the emission. The throws below run only when a
                        // binding read found null.
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // throw null is never reached, because throwUninitializedPropertyAccessException
            // always throws; the statement only ends the branch.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (result instanceof Result.Success) {
            // A null at the second or third read throws after the progress bar is already hidden
            // but before the list or button is enabled again, so those controls stay locked.
            FragmentBackupBinding fragmentBackupBinding4 = this.activity.binding;
            if (fragmentBackupBinding4 != null) {
                View progressBar = fragmentBackupBinding4.progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progress");
                // GONE, so the hidden progress bar takes no layout space.
                progressBar.setVisibility(View.GONE);
                FragmentBackupBinding fragmentBackupBinding5 = this.activity.binding;
                if (fragmentBackupBinding5 != null) {
                    fragmentBackupBinding5.recyclerView.setEnabled(true);
                    FragmentBackupBinding fragmentBackupBinding6 = this.activity.binding;
                    if (fragmentBackupBinding6 != null) {
                        fragmentBackupBinding6.btnFazerBackup.setEnabled(true);
                        // Controls are restored before the dialog opens. Confirming the dialog
                        // sets RESULT_OK on this activity but does not close it.
                        AppUtils.showConfirmDialog(this.activity, R.string.restaurar_backup, R.string.mensagem_backup_restaurado, R.string.ok, new BackupRestoredConfirmAction(this.activity), null, null);
                        // The dialog is only shown, not awaited: emit returns at once, so later
                        // emissions are handled while the dialog is still open.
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
            // Same three reads as Success, so a missing binding leaves the same partial state.
            FragmentBackupBinding fragmentBackupBinding7 = this.activity.binding;
            if (fragmentBackupBinding7 != null) {
                View progressBar = fragmentBackupBinding7.progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progress");
                // Failure undoes the Loading state in the same order as Success, then reports the
                // failure message under the restaurar_backup title.
                progressBar.setVisibility(View.GONE);
                FragmentBackupBinding fragmentBackupBinding8 = this.activity.binding;
                if (fragmentBackupBinding8 != null) {
                    fragmentBackupBinding8.recyclerView.setEnabled(true);
                    FragmentBackupBinding fragmentBackupBinding9 = this.activity.binding;
                    if (fragmentBackupBinding9 != null) {
                        fragmentBackupBinding9.btnFazerBackup.setEnabled(true);
                        // Resolved to text because this call pairs the title with message, a
                        // runtime string, while the Success call passes resource ids.
                        String title = this.activity.getString(R.string.restaurar_backup);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.restaurar_backup)");
                        // The instanceof test above guarantees the cast, and whatever message
                        // holds is passed on unchanged.
                        AppUtils.showConfirmDialog(this.activity, title, ((Result.Failure) result).message, R.string.ok, RestoreBackupErrorDismissAction.instance, null, null);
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

    public RestoreBackupStateCollector(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }
}
