/*
 * Click handler that finishes the RecoveryPasswordActivity it was built with. It starts nothing
 * and sets no result.
 */
package app.auth.flow;

import android.view.View;

import com.lanrarix.view.RecoveryPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RecoveryFinishClickListener implements View.OnClickListener {
    public final RecoveryPasswordActivity activity;

    public RecoveryFinishClickListener(RecoveryPasswordActivity recoveryPasswordActivity) {
        this.activity = recoveryPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecoveryPasswordActivity activity = this.activity;
        // A null activity throws here rather than at finish().
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
