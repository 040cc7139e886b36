/*
 * Raw-typed Function2 used as a dialog button action. It returns Unit and changes nothing.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless dialog callback, shared through INSTANCE.
 */
public final class ListBackupsErrorDismissAction extends Lambda implements Function2 {
    public static final ListBackupsErrorDismissAction INSTANCE = new ListBackupsErrorDismissAction();

    public ListBackupsErrorDismissAction() {
        // 2 is the Lambda arity, matching the two invoke arguments.
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        ((Number) which).intValue();
        // Only argument checks run. A non-Number index or a null dialog throws.
        Intrinsics.checkNotNullParameter((DialogInterface) dialog, "$noName_0");
        // Unit is returned as Object because the raw Function2 signature returns Object.
        return Unit.INSTANCE;
    }
}
