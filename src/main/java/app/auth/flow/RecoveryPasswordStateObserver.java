/*
 * Collects password-recovery results and updates the e-mail field, the send button and the dialogs
 * for each emitted Result. On Success the message is built from the view model's current e-mail,
 * and the OK handler finishes the screen. On Failure the failure's own message is shown. Any
 * emission before the activity's binding is set throws UninitializedPropertyAccessException.
 */
package app.auth.flow;

import app.util.AppUtils;
import app.ui.binding.RecoverPasswordBaseBinding;
import app.cartao.util.Result;
import com.lanrarix.R;
import com.lanrarix.view.RecoveryPasswordActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Maps recovery states onto the RecoverPasswordBaseBinding form. Loading locks the field, Failure unlocks it,
 * and Success only shows a dialog.
 */
public final class RecoveryPasswordStateObserver implements FlowCollector {
    public final RecoveryPasswordActivity activity;

    public RecoveryPasswordStateObserver(RecoveryPasswordActivity recoveryPasswordActivity) {
        this.activity = recoveryPasswordActivity;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        String failureTitle;
        Result result = (Result) value;
        if (result instanceof Result.Loading) {
            RecoverPasswordBaseBinding registerBinding = this.activity.binding;
            if (registerBinding != null) {
                // emailLayout is disabled before the send button shows its loading state, so the field stays locked until a
                // Failure arrives.
                registerBinding.emailLayout.setEnabled(false);
                // The binding is read a second time for the button. Both reads see the same field,
                // and a null on either one throws.
                RecoverPasswordBaseBinding registerBinding2 = this.activity.binding;
                if (registerBinding2 != null) {
                    registerBinding2.btnEnviar.showLoading();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (result instanceof Result.Success) {
            // Success leaves the field disabled and the button in its loading state. The dialog's
            // OK handler finishes the activity instead of restoring them.
            String title = this.activity.getString(R.string.verifique_seu_email);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.verifique_seu_email)");
            Object[] args = new Object[1];
            // A null e-mail in the view model is replaced by an empty string, so the format
            // argument is never null. For example, a null e-mail gives the message with an empty
            // slot where the address would be.
            String email = this.activity.getViewModel().email.getValue();
            args[0] = email == null ? "" : email;
            String message = this.activity.getString(R.string.enviamos_um_email_para, args);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.envia\u2026wModel.email.value ?: \"\")");
            AppUtils.showConfirmDialog(this.activity, title, message, R.string.ok, new RecoveryPasswordFinishDialogListener(this.activity), null, null);
        } else if (result instanceof Result.Failure) {
            RecoverPasswordBaseBinding registerBinding3 = this.activity.binding;
            if (registerBinding3 != null) {
                registerBinding3.emailLayout.setEnabled(true);
                RecoverPasswordBaseBinding registerBinding4 = this.activity.binding;
                if (registerBinding4 != null) {
                    registerBinding4.btnEnviar.showReady();
                    // Failure reuses the title resource of a failed login, takes its message
                    // straight from the Failure, and uses the shared RecoveryErrorDismissAction
                    // instance as the OK handler.
                    failureTitle = this.activity.getString(R.string.falha_no_login);
                    Intrinsics.checkNotNullExpressionValue(failureTitle, "getString(R.string.falha_no_login)");
                    AppUtils.showConfirmDialog(this.activity, failureTitle, ((Result.Failure) result).message, R.string.ok, RecoveryErrorDismissAction.INSTANCE, null, null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
