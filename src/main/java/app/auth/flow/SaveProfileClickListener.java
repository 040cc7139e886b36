/*
 * Starts a profile save when the save button is clicked: onClick launches a new
 * SaveProfileCoroutine for the stored ProfileActivity in its lifecycleScope, with an empty context
 * and default start, and returns at once. Name validation and the update happen inside that
 * coroutine, which is cancelled when the activity is destroyed.
 */
package app.auth.flow;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.View;

import com.lanrarix.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the profile screen. A null activity passes the constructor but throws
 * NullPointerException on click.
 */
public final class SaveProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public SaveProfileClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new SaveProfileCoroutine to launch in the lifecycleScope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveProfileCoroutine(activity));
    }
}
