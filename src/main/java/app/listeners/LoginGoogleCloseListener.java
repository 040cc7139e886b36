/*
 * Click handler that closes the Google login screen by finishing the held activity, without
 * setting any result on it.
 */
package app.listeners;

import android.view.View;

import com.lanrarix.activity.LoginGoogleActivity;

public class LoginGoogleCloseListener implements View.OnClickListener {
    public final LoginGoogleActivity activity;

    public LoginGoogleCloseListener(LoginGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
