/*
 * Dialog callback run when the user confirms, which sets RESULT_OK on the backup screen so that
 * the screen that started it receives that code when it returns.
 */
package app.auth.flow;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanrarix.view.BackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackupRestoredConfirmAction extends Lambda implements Function2 {
    /**
     * Activity whose result is set. This lambda keeps it referenced for as long as the dialog
     * holds the lambda.
     */
    public final BackupActivity backupActivity;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        ((Number) which).intValue();
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        // The activity is not finished here; only its result is set.
        this.backupActivity.setResult(Activity.RESULT_OK);
        return Unit.INSTANCE;
    }

    public BackupRestoredConfirmAction(BackupActivity backupActivity) {
        // Arity 2 matches the dialog and button-index arguments of invoke.
        super(2);
        this.backupActivity = backupActivity;
    }
}
