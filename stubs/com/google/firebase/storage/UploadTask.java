// Stand-in for firebase-storage's UploadTask: the (already finished) upload started by
// StorageReference.putFile.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * Holds only the target reference, while Firebase's TaskSnapshot also reports bytes transferred
 * and metadata.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> task) {
        super(task);
    }

    public static class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        /** The reference the file was uploaded to. */
        public StorageReference getStorage() {
            return storage;
        }
    }
}
