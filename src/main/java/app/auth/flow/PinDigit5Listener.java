/*
 * Click handler for the 5 key of a PinActivity; it passes the activity, the label "this$0" and the
 * digit "5" to StringHelpersKt.showPinMessage.
 */
package app.auth.flow;

import app.util.helpers.StringHelpersKt;
import android.view.View;

import com.lanrarix.view.PinActivity;

public final class PinDigit5Listener implements View.OnClickListener {
	public final PinActivity activity;

	public PinDigit5Listener(PinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PinActivity owner = activity;
		StringHelpersKt.showPinMessage(owner, "this$0", "5");
	}
}
