/*
 * Provides a shared Function2 whose invoke does no work. A first argument that is not a
 * DialogInterface, or a second that is not a Number, throws ClassCastException, and a null index
 * throws NullPointerException. Otherwise Unit is returned.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless dialog action that ignores the button index and does nothing, so the dialog only
 * closes.
 */
public final class ResendMailDismissAction extends Lambda implements Function2 {
    /**
     * Named in lower case, unlike the INSTANCE fields of the sibling callbacks.
     */
    public static final ResendMailDismissAction instance = new ResendMailDismissAction();

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        ((Number) which).intValue();
        // Throws if the dialog argument is null.
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        return Unit.INSTANCE;
    }

    public ResendMailDismissAction() {
        super(2);
    }
}
