/*
 * RestoreBackupStateCollector hands this to the dialog it opens when a restore fails. invoke
 * unboxes the button index, which throws on a null or non-Number, and returns Unit, so pressing OK
 * adds no behaviour of its own.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Button action for the backup error dialog. It does nothing, so the dialog just closes. One
 * stateless shared instance serves every use.
 */
public final class RestoreBackupErrorDismissAction extends Lambda implements Function2 {
    /**
     * Lower-case name; RestoreBackupStateCollector refers to it as instance.
     */
    public static final RestoreBackupErrorDismissAction instance = new RestoreBackupErrorDismissAction();

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        ((Number) which).intValue();
        // Throws if the dialog argument is null.
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        return Unit.INSTANCE;
    }

    public RestoreBackupErrorDismissAction() {
        super(2);
    }
}
