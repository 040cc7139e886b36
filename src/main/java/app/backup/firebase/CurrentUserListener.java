package app.backup.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.GetDownloadUrlTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTaskScheduler;

import g.d.d.c0.m0;

import java.util.Objects;

import kotlin.coroutines.Continuation;

/**
 * Chains a second asynchronous request for the stored file's download URL. DownloadUrlListener
 * receives the continuation and resumes it.
 */
public final class CurrentUserListener<TResult> implements OnSuccessListener {
    public final Continuation<String> continuation;

    public CurrentUserListener(Continuation<? super String> continuation) {
        this.continuation = (Continuation<String>) continuation;
    }

    // requests the download URL of the stored file and resumes the continuation with it
    @Override
    public void onSuccess(Object result) {
        m0.b snapshot = (m0.b) result;
        StorageReference reference = snapshot.this$0.w();
        Objects.requireNonNull(reference);
        // The returned task is read from the completion source handed to GetDownloadUrlTask, so
        // the listener fires when that source completes.
        TaskCompletionSource completionSource = new TaskCompletionSource<>();
        StorageTaskScheduler scheduler = StorageTaskScheduler.a_4;
        StorageTaskScheduler sameScheduler = StorageTaskScheduler.a_4;
        GetDownloadUrlTask downloadUrlTask = new GetDownloadUrlTask(reference, completionSource);
        StorageTaskScheduler.c.execute(downloadUrlTask);
        Task downloadTask = completionSource.a_4;
        DownloadUrlListener listener = new DownloadUrlListener<>(continuation);
        Objects.requireNonNull(downloadTask);
        // The success callback runs on the main thread, so the continuation resumes from there.
        downloadTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

}
