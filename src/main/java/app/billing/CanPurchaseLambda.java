package app.billing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanrarix.billing.BillingRepository$canPurchase$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class CanPurchaseLambda extends SuspendLambda implements Function3 {
    public CanPurchaseLambda(Continuation<? super CanPurchaseLambda> continuation) {
        super(3, null);
    }

    // Always answers false. The real combination is done directly in invoke.
    @Override
    public final Object invokeSuspend(Object obj) {
        g.d.b.c.a.f2(obj);
        return Boolean.FALSE;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        boolean first = (Boolean) obj;
        boolean second = (Boolean) obj2;
        Continuation continuation = (Continuation) obj3;
        if (continuation != null) {
            continuation.getContext();
        }
        g.d.b.c.a.f2(Unit.INSTANCE);
        return first && second;
    }
}
