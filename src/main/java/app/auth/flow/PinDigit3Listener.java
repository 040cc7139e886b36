package app.auth.flow;

import android.view.View;

import com.lanrarix.view.PinActivity;

/**
 * Keypad handler for the 3 key. The digit is passed as a one-character string.
 */
public final class PinDigit3Listener implements View.OnClickListener {
	public final PinActivity activity;

	public PinDigit3Listener(PinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PinActivity owner = activity;
		j.o.b.a<j.k_2> callback = PinActivity.pinCallback;
		g.a.b.a.a.v(owner, "this$0", "3");
	}
}
