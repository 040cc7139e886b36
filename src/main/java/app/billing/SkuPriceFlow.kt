package app.billing

import com.android.billingclient.api.SkuDetails
import com.lanrarix.billing.BillingDataSource
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
    Checks the SkuDetails and outputs the Price
 */
class SkuPriceFlow(private val upstream: Flow<SkuDetails?>, private val unit: String?, private val source: BillingDataSource): Flow<String> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call gets a new collector carrying unit, so every subscriber formats with
        // the same unit.
        upstream.collect(SkuPriceCollector(collector,unit, source))
    }

    class SkuPriceCollector(private val collector: FlowCollector<String>, private val unit: String?, private val source: BillingDataSource) : FlowCollector<SkuDetails?> {

        override suspend fun emit(details: SkuDetails?) {
            //If a unit is given, it is appended to the price after a '/'
            val formattedPrice : String? = if (unit != null) {
                details?.price?.let { "$it/$unit" }
            } else {
                details?.price
            }
            // For example, price "R$ 9,90" with unit "mes" emits "R$ 9,90/mes". A null price emits
            // nothing.
            formattedPrice?.let { price ->
                collector.emit(price)
            }
        }
    }
}
