/*
 * Click handler on the registration screen that launches RegisterFormCoroutine in the activity's
 * lifecycle scope, so the work ends if the activity is destroyed.
 */
package app.auth.flow;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.View;

import com.lanrarix.view.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity activity = this.activity;
        // A null activity throws here, before any coroutine is created.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new RegisterFormCoroutine to launch in the lifecycleScope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterFormCoroutine(activity));
    }
}
