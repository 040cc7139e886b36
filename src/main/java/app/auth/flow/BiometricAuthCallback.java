/*
 * Handles the outcome of a biometric prompt shown over a PinActivity. On success it runs the
 * shared static PinActivity.pinCallback, if one is set, and then closes the activity. A failed
 * attempt only shows a short toast and leaves the prompt open. An error is ignored apart from the
 * null check.
 */
package app.auth.flow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import com.lanrarix.R;
import com.lanrarix.view.PinActivity;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
	public final PinActivity activity;

	public BiometricAuthCallback(PinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
		Intrinsics.checkNotNullParameter(result, "result");
		Function0<Unit> callback = PinActivity.pinCallback;
		if (callback != null) {
			callback.invoke();
		}
		activity.finish();
	}

	@Override
	public void onAuthenticationError(int errorCode, CharSequence errString) {
		Intrinsics.checkNotNullParameter(errString, "errString");
	}

	@Override
	public void onAuthenticationFailed() {
		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.falha_autenticacao), Toast.LENGTH_SHORT).show();
	}
}
