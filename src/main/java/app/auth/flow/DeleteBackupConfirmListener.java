/*
 * Positive-button handler for the delete-backup prompt. It keeps the activity and the chosen
 * backup. When invoked, it starts DeleteBackupCoroutine on the activity's lifecycle scope, so the
 * deletion is cancelled if the activity is destroyed.
 */
package app.auth.flow;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.content.DialogInterface;

import app.model.BackupItem;
import com.lanrarix.view.BackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteBackupConfirmListener extends Lambda implements Function2 {
    public final BackupActivity activity;
    public final BackupItem backupSource;

    public DeleteBackupConfirmListener(BackupActivity backupActivity, BackupItem backupItem) {
        // Arity two matches the dialog and button-index pair that invoke receives.
        super(2);
        this.activity = backupActivity;
        this.backupSource = backupItem;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        ((Number) which).intValue();
        // A null dialog throws here, before any coroutine is created.
        Intrinsics.checkNotNullParameter((DialogInterface) dialog, "$noName_0");
        // Confirming hands a new DeleteBackupCoroutine for the captured backup to launch in the lifecycleScope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteBackupCoroutine(this.activity, this.backupSource));
        return Unit.INSTANCE;
    }
}
