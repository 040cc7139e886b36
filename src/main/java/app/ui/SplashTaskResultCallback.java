/*
 * Result callback that, for any returned result regardless of code, makes the Splash screen run
 * its loading again by creating and executing a new LoadTask.
 */
package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lanrarix.Splash;

public final class SplashTaskResultCallback implements ActivityResultCallback<ActivityResult>
{
    public final Splash splash;

    public SplashTaskResultCallback(final Splash splash)
    {
        this.splash = splash;
    }

    @Override
    public final void onActivityResult(final ActivityResult result)
    {
        final Splash splash = this.splash;

        splash.new LoadTask().execute();
    }
}
