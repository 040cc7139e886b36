/*
 * Suspension state for BillingDataSource.consumePurchase. It keeps the resumed result, the SKU and
 * token saved across the suspension, and a label. On resume, invokeSuspend stores the result and
 * re-enters consumePurchase with this object, passing null for the other argument.
 */
package app.billing;

import com.lanrarix.billing.BillingDataSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanrarix.billing.BillingDataSource", f = "BillingDataSource.kt", l = {605}, m = "consumePurchase")
public final class ConsumePurchaseContinuation extends ContinuationImpl {
    public Object savedResult;
    public Object savedSku;
    public Object savedToken;
    public final BillingDataSource source;
    public int label;

    public ConsumePurchaseContinuation(BillingDataSource billingDataSource, Continuation<? super ConsumePurchaseContinuation> continuation) {
        super((Continuation) continuation);
        this.source = billingDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // Setting the sign bit marks the call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return BillingDataSource.consumePurchase(this.source, null, this);
    }
}
