package app.auth.flow;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import com.lanrarix.R;
import com.lanrarix.view.PinActivity;

/**
 * Biometric callback for PinActivity. On success it runs pinCallback, if set, and then finishes.
 */
public final class BiometricAuthCallback extends BiometricPrompt.b {
	public final PinActivity activity;

	public BiometricAuthCallback(PinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c(BiometricPrompt.c result) {
		j.o.c.j_2.e(result, "result");
		j.o.b.a<j.k_2> callback = PinActivity.pinCallback;
		if (callback != null) {
			callback.c();
		}
		activity.finish();
	}

	@Override
	public void a(int errorCode, CharSequence errString) {
		j.o.c.j_2.e(errString, "errString");
	}

	@Override
	public void b() {
		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.falha_autenticacao), Toast.LENGTH_SHORT).show();
	}
}
