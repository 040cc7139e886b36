/*
 * Suspension state for BillingDataSource.getPurchases, keeping the resumed result, a saved SKU
 * value and the label. invokeSuspend records the incoming result and calls getPurchases again with
 * this continuation, passing null for both other arguments.
 */
package app.billing;

import com.lanrarix.billing.BillingDataSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanrarix.billing.BillingDataSource", f = "BillingDataSource.kt", l = {393}, m = "getPurchases")
public final class GetPurchasesContinuation extends ContinuationImpl {
    public Object savedResult;
    public Object savedSku;
    public final BillingDataSource source;
    public int label;

    public GetPurchasesContinuation(BillingDataSource billingDataSource, Continuation<? super GetPurchasesContinuation> continuation) {
        super((Continuation) continuation);
        this.source = billingDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // The high bit tells getPurchases that this is a resumption, not a new call.
        this.label |= Integer.MIN_VALUE;
        return BillingDataSource.getPurchases(this.source, null, null, this);
    }
}
