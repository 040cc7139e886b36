package app.auth.flow;

import app.util.AppUtils;
import android.view.View;

import com.lanrarix.R;
import com.lanrarix.view.PinActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Asks for confirmation before resetting the PIN. "Yes" runs PinClearDialogAction, and "no" runs
 * ResetPinCancelAction, so nothing is cleared unless confirmed.
 */
public final class ResetPinClickListener implements View.OnClickListener {
    public final PinActivity pinActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinActivity pinActivity = this.pinActivity;
        Intrinsics.checkNotNullParameter(pinActivity, "this$0");
        AppUtils.showConfirmDialog(pinActivity, R.string.resetar_pin, R.string.resetar_pin_descricao, R.string.sim, new PinClearDialogAction(pinActivity), R.string.nao, ResetPinCancelAction.INSTANCE);
    }

    public ResetPinClickListener(PinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }
}
