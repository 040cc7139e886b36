package app.cartao.util;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class ThemeUtils {
    public static final void applySavedNightMode(Context context) {
        int nightMode;
        // Anything other than "light" or "dark", including the "system_default" fallback, maps to
        // -1.
        String modeName = f.w.j_2.a(context).getString("theme", "system_default");
        if ("light".equals(modeName)) {
            nightMode = 1;
        } else {
            nightMode = "dark".equals(modeName) ? 2 : -1;
        }
        // The mapping above only yields 1, 2 or -1, so the log branch is not reached from this
        // method.
        if (nightMode != -1 && nightMode != 0 && nightMode != 1 && nightMode != 2 && nightMode != 3) {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
        } else if (f.b.c.k_2.i != nightMode) {
            f.b.c.k_2.i = nightMode;
            // let every live delegate apply the new mode
            synchronized (f.b.c.k_2.k) {
                for (WeakReference<f.b.c.k_2> reference : f.b.c.k_2.j) {
                    f.b.c.k_2 delegate = reference.get();
                    if (delegate != null) {
                        delegate.d();
                    }
                }
            }
        }
    }
}
