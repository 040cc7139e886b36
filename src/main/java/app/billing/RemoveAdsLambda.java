package app.billing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(c = "com.lanrarix.billing.BillingRepository$removeAds$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveAdsLambda extends SuspendLambda implements Function4 {
    public RemoveAdsLambda(Continuation<? super RemoveAdsLambda> continuation) {
        super(4, null);
    }

    // Always answers false. The three flags are combined in invoke instead.
    @Override
    public final Object invokeSuspend(Object obj) {
        g.d.b.c.a.f2(obj);
        return Boolean.FALSE;
    }

    // True when any one of the three flags is set. Null flags throw on unboxing, and nothing
    // suspends.
    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean noAds = (Boolean) obj;
        boolean premiumMonthly = (Boolean) obj2;
        boolean premiumYearly = (Boolean) obj3;
        Continuation continuation = (Continuation) obj4;
        if (continuation != null) {
            continuation.getContext();
        }
        g.d.b.c.a.f2(Unit.INSTANCE);
        return premiumMonthly || premiumYearly || noAds;
    }
}
