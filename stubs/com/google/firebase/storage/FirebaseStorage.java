// Stand-in for firebase-storage's FirebaseStorage: the bucket is a folder on the device,
// files/firebase-storage/, and each stored object is a file under it.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    static final Object LOCK = new Object();
    private static FirebaseStorage instance;

    private final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseStorage getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = FirebaseApp.getInstance();
            if (instance == null || instance.app != app) {
                instance = new FirebaseStorage(app);
            }
            return instance;
        }
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    Context context() {
        return app.getApplicationContext();
    }

    String bucket() {
        return context().getPackageName() + ".appspot.com";
    }

    File root() {
        return new File(context().getFilesDir(), "firebase-storage");
    }
}
