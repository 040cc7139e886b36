// Stand-in for play-services-auth's GoogleSignIn: the sign-in result answers with the account set by
// setSignInAccount (a try or a test chooses it, as the user would on the account picker), else it
// fails as cancelled (ApiException, status 12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String EXTRA_CLIENT_ID = "com.google.android.gms.auth.api.signin.CLIENT_ID";
    static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount signInAccount;
    private static GoogleSignInOptions lastOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The options come from the result intent when it carries them, else from the last sign-in intent made. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account;
        GoogleSignInOptions options;
        synchronized (GoogleSignIn.class) {
            account = signInAccount;
            options = data != null && data.hasExtra(EXTRA_EMAIL)
                    ? new GoogleSignInOptions(data.getStringExtra(EXTRA_CLIENT_ID), data.getBooleanExtra(EXTRA_EMAIL, false))
                    : lastOptions;
        }
        // With no account set, the result is always a cancel (status 12501), whatever the intent
        // holds; the library reads the account from the result intent instead.
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(account.answer(options));
    }

    /** Stand-in only: the account the next sign-ins answer with; null makes them cancelled. */
    public static synchronized void setSignInAccount(GoogleSignInAccount account) {
        signInAccount = account;
    }

    static synchronized void requested(GoogleSignInOptions options) {
        lastOptions = options;
    }
}
