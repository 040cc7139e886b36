/*
 * Shared, stateless two-argument dialog callback that takes no action and only returns Unit, for a
 * button that needs nothing done.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpDialogAction extends Lambda implements Function2 {
    public static final NoOpDialogAction instance = new NoOpDialogAction();
    
    public NoOpDialogAction() {
        super(2);
    }
    
    @Override
    public Object invoke(Object dialog, Object num) {
        // The casts throw ClassCastException if the arguments are not a DialogInterface and a
        // Number.
        DialogInterface dialogInterface = (DialogInterface) dialog;
        ((Number) num).intValue();
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        return Unit.INSTANCE;
    }
}
