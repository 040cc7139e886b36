/*
 * Handles the result of an activity started from the login screen. On RESULT_OK it opens
 * VerifyMailActivity and then finishes the login screen.
 */
package app.auth.flow;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lanrarix.view.LoginActivity;
import com.lanrarix.view.VerifyMailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        LoginActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only RESULT_OK moves on to VerifyMailActivity. Any other code keeps the login
        // screen open.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intrinsics.checkNotNullParameter(activity, "context");
            // The next screen is started before finish(), so the login activity leaves the back
            // stack and Back from VerifyMailActivity does not return to it.
            activity.startActivity(new Intent(activity, VerifyMailActivity.class));
            activity.finish();
        }
    }
}
