// Stand-in for Firebase's FirebaseApp (firebase-common): the default app of this process; it only
// gives the Firebase stand-ins (auth, firestore, storage) the application context whose files dir
// keeps their data on the device.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /**
     * The default app. Without an explicit initializeApp it binds to the running Application, and
     * binds again when the running Application changes (a new process or a new test).
     */
    public static synchronized FirebaseApp getInstance() {
        Context current = currentApplication();
        if (instance == null || (current != null && current != instance.context)) {
            if (current == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            instance = new FirebaseApp(current);
        }
        return instance;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        instance = new FirebaseApp(app != null ? app : context);
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    private static Context currentApplication() {
        try {
            // Reads the running Application through ActivityThread.currentApplication by
            // reflection. Any failure gives null, and getInstance turns that into the
            // not-initialized error unless an app is already bound.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
