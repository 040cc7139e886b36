package app.auth.flow;

import android.view.View;

import com.lanrarix.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Submit handler for the login form. The activity must be non-null on click.
 */
public final class LoginRegisterClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginRegisterClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        int i = LoginActivity.requestCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new LoginFormCoroutine to w1.
        g.d.b.c.a.w1(f.s.i_2.b(activity), null, null, new LoginFormCoroutine(activity, null), 3, null);
    }
}
