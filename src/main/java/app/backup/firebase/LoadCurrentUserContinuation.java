package app.backup.firebase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Frame of the suspending fetchUserDocument. Its state lives in public fields so that function can
 * save and restore it across suspensions.
 */
@DebugMetadata(c = "com.lanrarix.repository.FirebaseUserRepository", f = "FirebaseUserRepository.kt", l = 192, m = "loadCurrentUser")
public final class LoadCurrentUserContinuation extends ContinuationImpl {

    // stores the result, marks the call as resumed and re-enters fetchUserDocument
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchUserDocument(null, this);
    }
    /**
     * L$0 and L$1 hold locals kept across a suspension point, and label records where to resume.
     */
    public Object L$0;

    public Object L$1;

    public int label;

    public Object result;

    public final FirebaseUserRepository repository;

    public LoadCurrentUserContinuation(FirebaseUserRepository repository, Continuation<? super LoadCurrentUserContinuation> completion) {
        super((Continuation) completion);
        this.repository = repository;
    }
}
