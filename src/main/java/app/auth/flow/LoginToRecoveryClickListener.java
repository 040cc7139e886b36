/*
 * Click handler that opens RecoveryPasswordActivity from the login screen with a plain
 * startActivity, so no result comes back.
 */
package app.auth.flow;

import android.content.Intent;
import android.view.View;

import com.lanrarix.view.LoginActivity;
import com.lanrarix.view.RecoveryPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginToRecoveryClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginToRecoveryClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(activity, "context");
        // The login activity is not finished, so Back returns to it.
        activity.startActivity(new Intent(activity, RecoveryPasswordActivity.class));
    }
}
