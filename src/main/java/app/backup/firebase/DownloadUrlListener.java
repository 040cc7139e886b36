/*
 * Bridges a Firebase task success callback to a suspended coroutine: the result object is cast to
 * a Uri, turned into its string form, and handed to the waiting continuation's resumeWith.
 */
package app.backup.firebase;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadUrlListener<TResult> implements OnSuccessListener {
    public final Continuation<String> continuation;

    public DownloadUrlListener(Continuation<? super String> continuation) {
        this.continuation = (Continuation<String>) continuation;
    }

    @Override
    public void onSuccess(Object result) {
        String uri = ((Uri) result).toString();

        Intrinsics.checkNotNullExpressionValue(uri, "uri.toString()");
        continuation.resumeWith(uri);
    }
}
