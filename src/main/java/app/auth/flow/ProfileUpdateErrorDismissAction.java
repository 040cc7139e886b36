/*
 * Acts as a do-nothing two-argument dialog callback. invoke unboxes the button index and
 * null-checks the dialog, so a non-Number index or a null throws, and otherwise it returns Unit
 * without touching any state.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless OK callback, shared through INSTANCE.
 */
public final class ProfileUpdateErrorDismissAction extends Lambda implements Function2 {
    public static final ProfileUpdateErrorDismissAction INSTANCE = new ProfileUpdateErrorDismissAction();

    public ProfileUpdateErrorDismissAction() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        ((Number) which).intValue();
        Intrinsics.checkNotNullParameter((DialogInterface) dialog, "$noName_0");
        return Unit.INSTANCE;
    }
}
