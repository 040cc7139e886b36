/*
 * Click handler for the 0 key of the PIN pad. It passes the activity and the digit "0" to the
 * shared StringHelpersKt.showPinMessage helper, which does all the work.
 */
package app.auth.flow;

import android.view.View;

import com.lanrarix.view.PinActivity;

import app.util.helpers.StringHelpersKt;

public final class PinDigit0Listener implements View.OnClickListener {
    public final PinActivity pinActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinActivity pinActivity = this.pinActivity;
        StringHelpersKt.showPinMessage(pinActivity, "this$0", "0");
    }

    public PinDigit0Listener(PinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }
}
