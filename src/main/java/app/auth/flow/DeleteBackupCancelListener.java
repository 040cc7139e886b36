/*
 * Negative-button handler for the delete-backup prompt. It checks that the dialog is non-null and
 * returns Unit without doing anything else.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteBackupCancelListener extends Lambda implements Function2 {
    /**
     * The handler holds no state, so this one instance is shared by every delete prompt.
     */
    public static final DeleteBackupCancelListener INSTANCE = new DeleteBackupCancelListener();

    public DeleteBackupCancelListener() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        ((Number) which).intValue();
        Intrinsics.checkNotNullParameter((DialogInterface) dialog, "$noName_0");
        return Unit.INSTANCE;
    }
}
