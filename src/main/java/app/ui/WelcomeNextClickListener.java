/*
 * Next-button handler for WelcomeActivity's slide pager: it advances one page, and past the last
 * slide it marks the first launch as done and closes the activity.
 */
package app.ui;

import android.view.View;

import java.util.Objects;

import app.cartao.util.FirstLaunchPrefs;
import com.lanrarix.WelcomeActivity;

public final class WelcomeNextClickListener implements View.OnClickListener
{
    public final WelcomeActivity welcome;

    public WelcomeNextClickListener(final WelcomeActivity welcome)
    {
        this.welcome = welcome;
    }

    @Override
    public final void onClick(View v)
    {
        final WelcomeActivity welcome = this.welcome;

        int nextPage = welcome.viewPager.getCurrentItem() + 1;

        // With three slides, a press on page 1 moves to page 2, while a press on page 2 gives 3,
        // which is not below 3, so the flow ends; a null slideLayouts counts as zero slides and
        // ends it at once.
        if (nextPage < (welcome.slideLayouts == null ? 0 : welcome.slideLayouts.length))
            welcome.viewPager.setCurrentItem(nextPage);
        else
        {
            final FirstLaunchPrefs preferences = welcome.preferences;

            Objects.requireNonNull(preferences);
            preferences.setFirstTimeLaunch(false);
            welcome.finish();
        }
    }
}
