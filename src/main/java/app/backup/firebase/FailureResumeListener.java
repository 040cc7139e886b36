/*
 * Resumes a suspended coroutine with an error when a Firebase task fails, so the suspended call
 * throws the exception instead of returning a value.
 */
package app.backup.firebase;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class FailureResumeListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The wrapping is needed because resumeWith would treat a bare exception as a successful
        // value.
        Object failure = ResultKt.createFailure(exception);
        continuation.resumeWith(failure);
    }
    public final Continuation<String> continuation;

    public FailureResumeListener(Continuation<? super String> continuation) {
        super();
        this.continuation = (Continuation<String>) continuation;
    }
}
