// Stand-in for play-services-auth's SignInHubActivity: the screen the sign-in intent opens. It shows
// nothing; it finishes at once with RESULT_OK when GoogleSignIn has an account to answer with, else
// RESULT_CANCELED, handing the sign-in options back in the result data.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result holds only the options, not the account; GoogleSignIn later takes the account
        // from its static field.
        Intent data = new Intent().putExtras(getIntent());
        boolean answered = GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful();
        setResult(answered ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
