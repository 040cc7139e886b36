package app.billing

import com.android.billingclient.api.SkuDetails
import com.lanrarix.billing.BillingDataSource
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
    Checks the SkuDetails and outputs the Price
 */
class SkuPriceFlow(private val upstream: Flow<SkuDetails?>, private val skuId: String?, private val source: BillingDataSource): Flow<String> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call gets a new collector carrying skuId, so every subscriber formats with
        // the same unit.
        upstream.collect(SkuPriceCollector(collector,skuId, source))
    }

    class SkuPriceCollector(private val collector: FlowCollector<String>, private val skuId: String?, private val source: BillingDataSource) : FlowCollector<SkuDetails?> {

        override suspend fun emit(details: SkuDetails?) {
            //If a unit is given, it is appended to the price after a '/'
            val formattedPrice : String? = if (skuId != null) {
                details?.price?.let { "$it/$skuId" }
            } else {
                details?.price
            }
            // For example, price "R$ 9,90" with skuId "mes" emits "R$ 9,90/mes". A null price emits
            // nothing.
            formattedPrice?.let { price ->
                collector.emit(price)
            }
        }
    }
}
