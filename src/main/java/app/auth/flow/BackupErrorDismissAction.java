/*
 * Two-argument dialog callback that adds no behaviour of its own: it checks that the dialog is
 * non-null, discards the button index and returns Unit. BackupPromptStateCollector passes it as
 * the OK action of the backup-failure dialog.
 */
package app.auth.flow;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackupErrorDismissAction extends Lambda implements Function2 {
    /**
     * The lambda holds no state, so this one shared instance can serve every dialog.
     */
    public static final BackupErrorDismissAction instance = new BackupErrorDismissAction();

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        ((Number) which).intValue();
        // Throws if the dialog is null. The button index above is read only for its cast and is
        // then dropped.
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        return Unit.INSTANCE;
    }

    public BackupErrorDismissAction() {
        super(2);
    }
}
