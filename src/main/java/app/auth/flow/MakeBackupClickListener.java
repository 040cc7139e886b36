/*
 * Starts a backup when the backup button is clicked. onClick reads the stored BackupActivity,
 * launches a new MakeBackupCoroutine in its lifecycleScope with an empty context and default
 * start, and returns at once. That coroutine then updates the screen through
 * MakeBackupStateCollector and is cancelled if the activity is destroyed.
 */
package app.auth.flow;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.View;

import com.lanrarix.view.BackupActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the backup screen. The activity is fixed at construction and must be non-null
 * by click time, else NullPointerException.
 */
public final class MakeBackupClickListener implements View.OnClickListener {
    public final BackupActivity activity;

    public MakeBackupClickListener(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    @Override
    public final void onClick(View view) {
        BackupActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new MakeBackupCoroutine for this activity to launch in the lifecycleScope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MakeBackupCoroutine(activity));
    }
}
