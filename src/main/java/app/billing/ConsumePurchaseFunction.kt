package app.billing

import com.android.billingclient.api.Purchase
import com.lanrarix.billing.BillingDataSource
import kotlinx.coroutines.flow.MutableSharedFlow

class ConsumePurchaseFunction(val source: BillingDataSource, val purchase: Purchase) {

    suspend operator fun invoke() {
        // All skus of the purchase go to consumeFlow as one list, and emit may suspend.
        purchase.skus.let {
            val emitter: MutableSharedFlow<List<String>> = source.consumeFlow
            emitter.emit(it)
        }
    }
}
