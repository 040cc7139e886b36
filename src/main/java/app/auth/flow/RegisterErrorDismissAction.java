/*
 * Empty two-argument dialog callback, used by RegisterStateCollector as the OK action of the
 * registration-failure dialog. It only checks that the dialog is non-null and returns Unit.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegisterErrorDismissAction extends Lambda implements Function2 {
    /**
     * The lambda is stateless, so one shared instance is reused.
     */
    public static final RegisterErrorDismissAction instance = new RegisterErrorDismissAction();

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        ((Number) which).intValue();
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        return Unit.INSTANCE;
    }

    public RegisterErrorDismissAction() {
        super(2);
    }
}
