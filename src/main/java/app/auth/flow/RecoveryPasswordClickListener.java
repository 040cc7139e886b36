/*
 * Click handler on the recovery screen that starts PasswordRecoveryCoroutine in the activity's
 * lifecycle scope, so the work stops if the activity is destroyed.
 */
package app.auth.flow;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.View;

import com.lanrarix.view.RecoveryPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RecoveryPasswordClickListener implements View.OnClickListener {
    public final RecoveryPasswordActivity activity;

    public RecoveryPasswordClickListener(RecoveryPasswordActivity recoveryPasswordActivity) {
        this.activity = recoveryPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecoveryPasswordActivity activity = this.activity;
        // launch returns immediately, so onClick never waits for the request. The job is not kept,
        // so only the lifecycle scope can cancel it.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new PasswordRecoveryCoroutine to launch in the lifecycleScope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PasswordRecoveryCoroutine(activity));
    }
}
