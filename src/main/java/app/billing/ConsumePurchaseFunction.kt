/*
 * Suspend function object that, when invoked, emits the purchase's SKU list into the data source's
 * consumeFlow. Whatever collects that flow does the actual consuming.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.lanrarix.billing.BillingDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ConsumePurchaseFunction(val source: BillingDataSource, val purchase: Purchase) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        purchase.skus.let {
            val emitter: MutableSharedFlow<List<String>> = source.consumeFlow
            emitter.emit(it)
        }
    }
}
