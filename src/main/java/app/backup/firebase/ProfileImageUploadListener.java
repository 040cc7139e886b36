/*
 * Turns a finished profile image upload into the image's download URL for a suspended caller.
 * onSuccess takes the StorageReference from the upload's TaskSnapshot, starts getDownloadUrl, and
 * registers a DownloadUrlListener that holds the same continuation. That listener, not this one,
 * resumes the caller.
 */
package app.backup.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.Objects;

import kotlin.coroutines.Continuation;

/**
 * Chains a second asynchronous request for the stored file's download URL. DownloadUrlListener
 * receives the continuation and resumes it.
 */
public final class ProfileImageUploadListener<TResult> implements OnSuccessListener {
    public final Continuation<String> continuation;

    public ProfileImageUploadListener(Continuation<? super String> continuation) {
        // The unchecked cast only narrows the declared type so the continuation can be handed on;
        // the object itself is the same.
        this.continuation = (Continuation<String>) continuation;
    }

    // requests the download URL of the stored file and resumes the continuation with it
    @Override
    public void onSuccess(Object result) {
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) result;
        StorageReference reference = snapshot.getStorage();
        // Throws NullPointerException when the snapshot has no storage reference, before any URL
        // request is made.
        Objects.requireNonNull(reference);
        Task downloadTask = reference.getDownloadUrl();
        DownloadUrlListener listener = new DownloadUrlListener<>(continuation);
        Objects.requireNonNull(downloadTask);
        // The success callback runs on the main thread, so the continuation resumes from there.
        downloadTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

}
