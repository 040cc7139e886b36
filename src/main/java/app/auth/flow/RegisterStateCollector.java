/*
 * Drives the registration screen from each emitted result. Loading shows progress on the submit
 * button and disables the field group. Success ends the screen with RESULT_OK. Failure re-enables
 * the form and shows the error message in a dialog. Only the Loading and Failure branches read the
 * binding, and they throw if it was never set; Success needs no binding.
 */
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

public final class RegisterStateCollector implements FlowCollector {
    public final RegisterActivity activity;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object value, Continuation continuation) {
        Result result = (Result) value;
        if (result instanceof Result.Loading) {
            SignUpBaseBinding signUpBaseBinding = this.activity.binding;
            if (signUpBaseBinding != null) {
                signUpBaseBinding.submitButton.showLoading();
                SignUpBaseBinding signUpBaseBinding2 = this.activity.binding;
                if (signUpBaseBinding2 != null) {
                    // The field group stays disabled until a Failure re-enables it or Success
                    // closes the screen.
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
            // RESULT_OK tells the caller that registration completed.
            this.activity.setResult(Activity.RESULT_OK);
            // Success leaves the submit button in its loading state because the screen closes
            // right after.
            this.activity.finish();
        } else if (result instanceof Result.Failure) {
            SignUpBaseBinding signUpBaseBinding3 = this.activity.binding;
            if (signUpBaseBinding3 != null) {
                // Restoring the button and the form lets the user correct the input and submit
                // again.
                signUpBaseBinding3.submitButton.showReady();
                SignUpBaseBinding signUpBaseBinding4 = this.activity.binding;
                if (signUpBaseBinding4 != null) {
                    signUpBaseBinding4.fieldGroup.setEnabled(true);
                    String title = this.activity.getString(R.string.falha_ao_registrar);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.falha_ao_registrar)");
                    // Only an OK button is passed; the negative label and action are null.
                    AppUtils.showConfirmDialog(this.activity, title, ((Result.Failure) result).message, R.string.ok, RegisterErrorDismissAction.instance, null, null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // A result of any other type changes nothing.
        return Unit.INSTANCE;
    }

    public RegisterStateCollector(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }
}
