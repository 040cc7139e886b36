/*
 * invoke only validates its arguments: the button index must be a Number and the dialog non-null,
 * or ClassCastException or NullPointerException is thrown. Otherwise it returns Unit, so pressing
 * OK starts no work of its own.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * OK callback of the profile update dialog. It is stateless and shared through INSTANCE.
 */
public final class ProfileUpdateDismissAction extends Lambda implements Function2 {
    public static final ProfileUpdateDismissAction INSTANCE = new ProfileUpdateDismissAction();

    public ProfileUpdateDismissAction() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        ((Number) which).intValue();
        Intrinsics.checkNotNullParameter((DialogInterface) dialog, "$noName_0");
        return Unit.INSTANCE;
    }
}
