/*
 * invoke performs no action of its own. It throws ClassCastException unless the second argument is
 * a Number and the first a DialogInterface, throws NullPointerException on null, and otherwise
 * returns Unit.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * OK callback of the recovery failure dialog. It is stateless and shared through INSTANCE.
 */
public final class RecoveryErrorDismissAction extends Lambda implements Function2 {
    public static final RecoveryErrorDismissAction INSTANCE = new RecoveryErrorDismissAction();

    public RecoveryErrorDismissAction() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        ((Number) which).intValue();
        Intrinsics.checkNotNullParameter((DialogInterface) dialog, "$noName_0");
        return Unit.INSTANCE;
    }
}
