/*
 * Reacts to each login result emitted to LoginActivity's collector. A Success carrying true opens
 * MainActivity. A Success carrying false asks Firebase to send a verification email to the current
 * user and opens VerifyMailActivity, and both paths then finish the login screen. A Failure
 * instead re-enables the form and shows the failure message in a dialog.
 */
package app.auth.flow;

import com.lanrarix.MainActivity;
import com.lanrarix.R;
import com.lanrarix.view.LoginActivity;
import com.lanrarix.view.VerifyMailActivity;

import app.cartao.util.Result;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Routes after login. Loading is ignored, and a Failure re-enables the form and shows its message.
 */
public final class EmailVerificationStateCollector implements FlowCollector {
    public final LoginActivity activity;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object value, Continuation continuation) {
        // Every value must be a Result; anything else throws ClassCastException here.
        Result result = (Result) value;
        if (result instanceof Result.Success) {
            // data must be a non-null Boolean. true opens MainActivity, and false opens
            // VerifyMailActivity.
            if (((Boolean) ((Result.Success) result).data).booleanValue()) {
                MainActivity.start(this.activity);
            } else {
                LoginActivity loginActivity = this.activity;
                com.google.firebase.auth.FirebaseUser user = loginActivity.getViewModel().getRepository().getAuth().getCurrentUser();
                // With no current user the call is skipped, but VerifyMailActivity still opens.
                if (user != null) {
                    // The returned Task is not awaited, so VerifyMailActivity opens whether or not
                    // the email was sent.
                    user.sendEmailVerification();
                }
                VerifyMailActivity.start(this.activity);
            }
            // The login screen finishes on both Success paths.
            this.activity.finish();
        } else if (result instanceof Result.Failure) {
            this.activity.setFormEnabled(true);
            // The dialog title is the falha_no_login string and its message is the Failure's
            // message. The button action is the no-op EmailLoginErrorDismissAction.
            AppUtils.showConfirmDialog(this.activity, this.activity.getString(R.string.falha_no_login), ((Result.Failure) result).message, R.string.ok, EmailLoginErrorDismissAction.instance, null, null);
        }
        return Unit.INSTANCE;
    }

    public EmailVerificationStateCollector(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
