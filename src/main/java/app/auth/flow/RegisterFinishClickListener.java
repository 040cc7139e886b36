/*
 * Click handler that finishes the RegisterActivity it holds. It sets no result, so a caller
 * waiting through a launcher gets RESULT_CANCELED unless a result was set earlier.
 */
package app.auth.flow;

import android.view.View;

import com.lanrarix.view.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterFinishClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterFinishClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
