/*
 * Suspension state for BillingDataSource.querySkuDetailsAsync, which can suspend at two points and
 * keeps its saved SKUs, the resumed result and a label here. Each resume stores the result and
 * calls querySkuDetailsAsync again with this continuation.
 */
package app.billing;

import com.lanrarix.billing.BillingDataSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanrarix.billing.BillingDataSource", f = "BillingDataSource.kt", l = {341, 350}, m = "querySkuDetailsAsync")
public final class QuerySkuDetailsContinuation extends ContinuationImpl {
    public Object savedResult;
    public Object savedSkus;
    public final BillingDataSource source;
    public int label;

    public QuerySkuDetailsContinuation(BillingDataSource billingDataSource, Continuation<? super QuerySkuDetailsContinuation> continuation) {
        super((Continuation) continuation);
        this.source = billingDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // The sign bit marks a resumed call, so querySkuDetailsAsync reuses this object instead of
        // making a new one.
        this.label |= Integer.MIN_VALUE;
        return BillingDataSource.querySkuDetailsAsync(this.source, this);
    }
}
