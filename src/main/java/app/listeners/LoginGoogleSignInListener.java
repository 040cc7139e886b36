/*
 * Click handler that starts the Google sign-in flow from the activity's googleClient, so the
 * outcome returns to that activity's onActivityResult under request code 10002.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrarix.activity.LoginGoogleActivity;

public class LoginGoogleSignInListener implements View.OnClickListener {
    public final LoginGoogleActivity activity;

    public LoginGoogleSignInListener(LoginGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent signInIntent = activity.googleClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, 10002);
    }
}
