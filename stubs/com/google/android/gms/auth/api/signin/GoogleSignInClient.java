// Stand-in for play-services-auth's GoogleSignInClient: makes the sign-in intent, which opens the
// stand-in's SignInHubActivity carrying the options.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        // Records these options as the last request, so a result intent without them still answers
        // with them.
        GoogleSignIn.requested(options);
        return new Intent(context, SignInHubActivity.class)
                .putExtra(GoogleSignIn.EXTRA_CLIENT_ID, options.serverClientId)
                .putExtra(GoogleSignIn.EXTRA_EMAIL, options.requestEmail);
    }
}
