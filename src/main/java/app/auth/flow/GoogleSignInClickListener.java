/*
 * On click, gets the sign-in intent from the activity's Google sign-in client and starts it
 * through the activity's googleSignInLauncher. The result goes to that launcher rather than to
 * this listener.
 */
package app.auth.flow;

import android.content.Intent;
import android.view.View;

import com.lanrarix.view.LoginProviderActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final LoginProviderActivity activity;

    public GoogleSignInClickListener(LoginProviderActivity loginProviderActivity) {
        this.activity = loginProviderActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginProviderActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // getValue() supplies the client kept by the activity. The returned intent is checked for
        // null before it is launched.
        Intent intent = ((GoogleSignInClient) activity.googleSigninClient.getValue()).getSignInIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "googleSigninClient.signInIntent");
        activity.googleSignInLauncher.launch(intent, null);
    }
}
