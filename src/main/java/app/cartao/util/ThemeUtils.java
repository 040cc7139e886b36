/*
 * Reads the saved "theme" preference and applies the matching app-wide night mode through
 * AppCompatDelegate.
 */
package app.cartao.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

public final class ThemeUtils {
    public static final void applySavedNightMode(Context context) {
        int nightMode;
        String modeName = PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "system_default");
        if ("light".equals(modeName)) {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            // Any value other than "light" or "dark", including the "system_default" fallback,
            // follows the system setting.
            nightMode = "dark".equals(modeName) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
