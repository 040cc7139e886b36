/*
 * Wraps the private "CartaoFacilPreferences" store so that callers can record whether the app is
 * on its first launch.
 */
package app.cartao.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefs {

    // Shared Preferences
    public SharedPreferences prefs;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    // Context
    public Context context;

    // Constructor
    public FirstLaunchPrefs(Context context){
        this.context = context;
        prefs = context.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        // commit writes synchronously, so the flag is persisted before this method returns.
        editor.commit();
    }
}
