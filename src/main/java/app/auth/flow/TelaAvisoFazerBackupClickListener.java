/*
 * Click handler for TelaAvisoFazerBackup that launches BackupNoticeCoroutine on that activity's
 * lifecycle scope, so the work is cancelled when the activity is destroyed.
 */
package app.auth.flow;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.View;

import com.lanrarix.view.TelaAvisoFazerBackup;

import kotlin.jvm.internal.Intrinsics;

public final class TelaAvisoFazerBackupClickListener implements View.OnClickListener {
    public final TelaAvisoFazerBackup activity;

    public TelaAvisoFazerBackupClickListener(TelaAvisoFazerBackup telaAvisoFazerBackup) {
        this.activity = telaAvisoFazerBackup;
    }

    @Override
    public final void onClick(View view) {
        TelaAvisoFazerBackup activity = this.activity;
        // A null activity throws here before any scope is looked up. launch then returns at once
        // without waiting for the coroutine.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new BackupNoticeCoroutine to launch in the lifecycleScope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupNoticeCoroutine(activity));
    }
}
