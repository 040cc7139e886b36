/*
 * Click handler on the Sobre screen that records in the default shared preferences that the user
 * has rated the app, then opens the app's store page.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.lanrarix.Sobre;

public final class RateAppClickListener implements View.OnClickListener
{
    public final Sobre about;

    public RateAppClickListener(final Sobre about)
    {
        this.about = about;
    }

    @Override
    public final void onClick(View v)
    {
        final Activity about = this.about;

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(about).edit();

        editor.putBoolean("usuarioJaAvaliouAplicativo", true);
        // commit writes synchronously, so the flag is already saved before the store is opened,
        // even if that launch fails.
        editor.commit();
        final String packageName = about.getPackageName();
        try
        {
            // The market scheme needs an installed store app; when no activity handles it, the
            // catch retries with the web URL for the same package name.
            about.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        }
        catch (final ActivityNotFoundException e)
        {
            about.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
