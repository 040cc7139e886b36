/*
 * Starts the login submission when the form's button is clicked. onClick reads the stored
 * LoginActivity and launches a new LoginFormCoroutine in that activity's lifecycleScope, with an
 * empty context and default start, then returns without waiting. Several quick clicks start
 * several independent coroutines, and each is cancelled when the activity is destroyed.
 */
package app.auth.flow;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.View;

import com.lanrarix.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Submit handler for the login form. The activity must be non-null on click.
 */
public final class LoginSubmitClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSubmitClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new LoginFormCoroutine to launch in the lifecycleScope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginFormCoroutine(activity));
    }
}
