package app.auth.flow;

import android.view.View;

import com.lanrarix.view.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Submit handler for the registration form. The activity must be non-null on click.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity activity = this.activity;
        int i = RegisterActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new RegisterFormCoroutine to w1.
        g.d.b.c.a.w1(f.s.i_2.b(activity), null, null, new RegisterFormCoroutine(activity, null), 3, null);
    }
}
