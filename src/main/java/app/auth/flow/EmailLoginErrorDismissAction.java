/*
 * Button callback handed to showConfirmDialog for the login failure dialog. It keeps no state, so
 * the single instance is shared.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless dialog action that ignores the button index and does nothing, so the dialog simply
 * closes.
 */
public final class EmailLoginErrorDismissAction extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    public static final EmailLoginErrorDismissAction instance = new EmailLoginErrorDismissAction();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(DialogInterface dialog, Integer which) {
        // Unboxing the index throws NullPointerException if it is null, before the dialog check
        // runs.
        which.intValue();
        // Throws if the dialog argument is null.
        Intrinsics.checkNotNullParameter(dialog, "$noName_0");
        return Unit.INSTANCE;
    }

    public EmailLoginErrorDismissAction() {
        // 2 is the Lambda arity.
        super(2);
    }
}
