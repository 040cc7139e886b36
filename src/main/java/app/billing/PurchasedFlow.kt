/*
 * Maps a flow of nullable SkuState values to booleans by wrapping each downstream collector in
 * PurchasedCollector. Every upstream value, null included, yields exactly one boolean, so the
 * output has as many values as the input.
 */
package app.billing

import com.lanrarix.billing.BillingDataSource
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
    Checks the SkuState and outputs either TRUE/FALSE depending on if it's
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
 */
class PurchasedFlow(private val upstream: Flow<BillingDataSource.SkuState?>): Flow<Boolean> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PurchasedCollector(collector))
    }

    class PurchasedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<BillingDataSource.SkuState?> {

        override suspend fun emit(skuState: BillingDataSource.SkuState?) {
            // A null state, or any state other than purchased and acknowledged, gives false.
            val isPurchased: Boolean = skuState == BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
            collector.emit(isPurchased)
        }
    }
}
