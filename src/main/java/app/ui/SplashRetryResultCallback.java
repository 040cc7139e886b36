/*
 * Result callback that restarts loading on the Splash screen by executing a fresh LoadTask
 * whenever a result arrives, whatever its result code.
 */
package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lanrarix.Splash;

public final class SplashRetryResultCallback implements ActivityResultCallback<ActivityResult>
{
    public final Splash splash;

    public SplashRetryResultCallback(final Splash splash)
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
