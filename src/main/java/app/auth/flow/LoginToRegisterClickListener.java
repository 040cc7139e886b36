/*
 * Click handler that opens RegisterActivity through the login screen's registerLauncher instead of
 * startActivity, so the registration screen's result is delivered back.
 */
package app.auth.flow;

import android.content.Intent;
import android.view.View;

import com.lanrarix.view.LoginActivity;
import com.lanrarix.view.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginToRegisterClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginToRegisterClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(activity, "context");
        // The second argument of launch is the options bundle, and null means no extra launch
        // options.
        activity.registerLauncher.launch(new Intent(activity, RegisterActivity.class), null);
    }
}
