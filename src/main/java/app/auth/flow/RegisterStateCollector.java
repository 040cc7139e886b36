package app.auth.flow;

import android.app.Activity;
import app.util.AppUtils;
import com.lanrarix.R;
import com.lanrarix.view.RegisterActivity;

import app.ui.binding.SignUpBaseBinding;
import app.cartao.util.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Maps each Result the register flow emits onto the form. Loading locks the form, Success closes
 * the screen with RESULT_OK, and Failure unlocks the form and shows the message. Any other Result
 * subtype is ignored.
 */
public final class RegisterStateCollector implements FlowCollector {
    public final RegisterActivity activity;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        Result result = (Result) obj;
        if (result instanceof Result.Loading) {
            RegisterActivity registerActivity = this.activity;
            SignUpBaseBinding signUpBaseBinding = registerActivity.binding;
            // binding is read from the activity again before each step. If it is still
            // uninitialized, an UninitializedPropertyAccessException is thrown rather than the
            // update being skipped.
            if (signUpBaseBinding != null) {
                signUpBaseBinding.submitButton.showLoading();
                RegisterActivity registerActivity2 = this.activity;
                SignUpBaseBinding signUpBaseBinding2 = registerActivity2.binding;
                if (signUpBaseBinding2 != null) {
                    signUpBaseBinding2.fieldGroup.setEnabled(false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (result instanceof Result.Success) {
            RegisterActivity registerActivity3 = this.activity;
            // RESULT_OK tells the caller that registration completed.
            registerActivity3.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else if (result instanceof Result.Failure) {
            RegisterActivity registerActivity4 = this.activity;
            SignUpBaseBinding signUpBaseBinding3 = registerActivity4.binding;
            if (signUpBaseBinding3 != null) {
                signUpBaseBinding3.submitButton.showReady();
                RegisterActivity registerActivity5 = this.activity;
                SignUpBaseBinding signUpBaseBinding4 = registerActivity5.binding;
                if (signUpBaseBinding4 != null) {
                    // The fields are re-enabled before the dialog opens, so the user can correct
                    // the input once it is dismissed.
                    signUpBaseBinding4.fieldGroup.setEnabled(true);
                    RegisterActivity registerActivity6 = this.activity;
                    String string = registerActivity6.getString(R.string.falha_ao_registrar);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.falha_ao_registrar)");
                    // The dialog's only button runs a no-op action, so closing it just returns to
                    // the editable form.
                    AppUtils.showConfirmDialog(registerActivity6, string, ((Result.Failure) result).message, R.string.ok, RegisterErrorDismissAction.instance, null, null);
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

    public RegisterStateCollector(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }
}
