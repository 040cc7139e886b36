// Stand-in for firebase-firestore's FirebaseFirestore: a small document store on the device; each
// document is a JSON file files/firestore/<collection path>/<document id>.json.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseFirestore {
    static final Object LOCK = new Object();
    private static FirebaseFirestore instance;

    private final FirebaseApp app;
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean started;

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseFirestore getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = FirebaseApp.getInstance();
            if (instance == null || instance.app != app) {
                instance = new FirebaseFirestore(app);
            }
            return instance;
        }
    }

    public CollectionReference collection(String collectionPath) {
        // A null path throws IllegalArgumentException here, while Firestore's collection() throws
        // NullPointerException.
        if (collectionPath == null || collectionPath.isEmpty()
                || collectionPath.split("/", -1).length % 2 == 0 || collectionPath.contains("//")) {
            throw new IllegalArgumentException("Invalid collection path: " + collectionPath);
        }
        synchronized (LOCK) {
            started = true;
        }
        return new CollectionReference(this, collectionPath);
    }

    /** Settings can change only before the first collection() call; the same settings again are accepted. */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        if (settings == null) {
            throw new NullPointerException("Provided settings must not be null.");
        }
        synchronized (LOCK) {
            if (started && !this.settings.equals(settings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed.");
            }
            this.settings = settings;
        }
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        synchronized (LOCK) {
            return settings;
        }
    }

    File root() {
        return new File(app.getApplicationContext().getFilesDir(), "firestore");
    }
}
