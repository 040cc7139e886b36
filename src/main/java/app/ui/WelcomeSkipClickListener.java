/*
 * Skip-button handler for WelcomeActivity that ends the welcome flow from any slide by clearing
 * the first-launch flag in FirstLaunchPrefs and finishing the activity.
 */
package app.ui;

import android.view.View;

import java.util.Objects;

import app.cartao.util.FirstLaunchPrefs;
import com.lanrarix.WelcomeActivity;

public final class WelcomeSkipClickListener implements View.OnClickListener
{
    public final WelcomeActivity welcome;

    public WelcomeSkipClickListener(final WelcomeActivity welcome)
    {
        this.welcome = welcome;
    }


    @Override
    public final void onClick(View v)
    {
        final WelcomeActivity welcome = this.welcome;

        final FirstLaunchPrefs preferences = welcome.preferences;

        // Throws NullPointerException if preferences was never set, before the flag is changed or
        // the activity finishes.
        Objects.requireNonNull(preferences);
        preferences.setFirstTimeLaunch(false);
        welcome.finish();
    }

}
