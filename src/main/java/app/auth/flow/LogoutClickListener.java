package app.auth.flow;

import app.util.AppUtils;
import android.view.View;

import com.lanrarix.R;
import com.lanrarix.view.PinActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Asks before disconnecting. "Yes" runs LogoutConfirmAction and "no" runs LogoutCancelAction, so
 * nothing happens unless the user confirms.
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final PinActivity pinActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinActivity pinActivity = this.pinActivity;
        Intrinsics.checkNotNullParameter(pinActivity, "this$0");
        AppUtils.showConfirmDialog(pinActivity, R.string.desconectar, R.string.confirmar_desconectar, R.string.sim, new LogoutConfirmAction(pinActivity), R.string.nao, LogoutCancelAction.INSTANCE);
    }

    public LogoutClickListener(PinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }
}
