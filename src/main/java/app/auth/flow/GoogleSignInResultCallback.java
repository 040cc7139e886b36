/*
 * Receives the result of the Google sign-in activity and builds the account task from its data
 * Intent. Only if that task yields an account does it start GoogleSignInCoroutine on the
 * activity's lifecycle scope, passing the task along. A failure is reported to the user with a
 * toast instead.
 */
package app.auth.flow;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lanrarix.R;
import com.lanrarix.view.LoginProviderActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInResultCallback implements ActivityResultCallback<ActivityResult> {
    public final LoginProviderActivity activity;

    public GoogleSignInResultCallback(LoginProviderActivity loginProviderActivity) {
        this.activity = loginProviderActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        LoginProviderActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The result code is never checked. The task built from the returned data alone decides
        // success or failure.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.getData());
        try {
            // A failed or cancelled Google sign-in throws its ApiException here.
            task.getResult(ApiException.class);
            // The coroutine receives the same task, already known to hold an account, so it can
            // read that account.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoogleSignInCoroutine(task, activity));
        } catch (ApiException unused) {
            // An ApiException shows a long toast and starts no coroutine.
            Toast.makeText(activity, R.string.nao_foi_possivel_fazer_login_tente_novamente, Toast.LENGTH_LONG).show();
        }
    }
}
