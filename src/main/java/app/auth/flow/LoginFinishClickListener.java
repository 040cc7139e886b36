/*
 * Click handler that finishes the LoginActivity it holds, closing the login screen.
 */
package app.auth.flow;

import android.view.View;

import com.lanrarix.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFinishClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginFinishClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // No result is set before finishing.
        activity.finish();
    }
}
