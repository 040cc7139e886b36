/*
 * Starts the email verification check on each click by launching a VerifyMailCheckCoroutine in the
 * activity's lifecycleScope.
 */
package app.auth.flow;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.View;

import com.lanrarix.view.VerifyMailActivity;

/**
 * Each click hands a new VerifyMailCheckCoroutine for this activity to launch in its lifecycleScope.
 */
public final class CheckVerificationClickListener implements View.OnClickListener {
	public final VerifyMailActivity activity;

	public CheckVerificationClickListener(VerifyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		VerifyMailActivity owner = activity;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		// lifecycleScope cancels the coroutine when the activity is destroyed. Earlier launches
		// are not cancelled, so quick repeated clicks run checks side by side.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyMailCheckCoroutine(owner));
	}
}
