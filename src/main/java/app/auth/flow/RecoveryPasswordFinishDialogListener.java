/*
 * Dialog button handler that finishes the recovery screen. RecoveryPasswordStateObserver attaches
 * it to the OK button of the success dialog, so confirming that message closes the screen.
 */
package app.auth.flow;

import android.content.DialogInterface;

import com.lanrarix.view.RecoveryPasswordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecoveryPasswordFinishDialogListener extends Lambda implements Function2 {
    public final RecoveryPasswordActivity activity;

    public RecoveryPasswordFinishDialogListener(RecoveryPasswordActivity recoveryPasswordActivity) {
        super(2);
        this.activity = recoveryPasswordActivity;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        ((Number) which).intValue();
        Intrinsics.checkNotNullParameter((DialogInterface) dialog, "$noName_0");
        // finish() runs only after the dialog check passes, so a null dialog leaves the screen
        // open.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
