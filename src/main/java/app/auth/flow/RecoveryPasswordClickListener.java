package app.auth.flow;

import android.view.View;

import com.lanrarix.view.RecoveryPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Submit handler for password recovery. The activity must be non-null when clicked.
 */
public final class RecoveryPasswordClickListener implements View.OnClickListener {
    public final RecoveryPasswordActivity activity;

    public RecoveryPasswordClickListener(RecoveryPasswordActivity recoveryPasswordActivity) {
        this.activity = recoveryPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecoveryPasswordActivity activity = this.activity;
        int i = RecoveryPasswordActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new PasswordRecoveryCoroutine to w1.
        g.d.b.c.a.w1(f.s.i_2.b(activity), null, null, new PasswordRecoveryCoroutine(activity, null), 3, null);
    }
}
