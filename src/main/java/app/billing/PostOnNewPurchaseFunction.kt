/*
 * Suspend function object that collects the billing source's purchases flow for as long as its
 * coroutine runs. Each purchased SKU is turned into a flag in the signature DAO. For each
 * recognised SKU it sets the matching flag and then syncs the signature through BillingRepository.
 * Collection ends only when the flow completes or the coroutine is cancelled or fails.
 */
package app.billing

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

class PostOnNewPurchaseFunction(val repository: BillingRepository) : suspend (CoroutineScope) -> Unit {

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            repository.billingSource.purchases.collect(PurchaseListCollector(repository))
        } catch (e: Throwable) {
            // Cancellation and any error thrown while collecting end up here and are only logged,
            // so invoke returns normally.
            Log.d(BillingRepository.className, "Collection complete")
        }
        //This statement will always be reached, regardless of any exceptions.
        Log.d(BillingRepository.className, "Collection Coroutine Scope Exited")
    }

    class PurchaseListCollector(private val repository: BillingRepository) : FlowCollector<List<String>> {

        override suspend fun emit(skusList: List<String>) {
            for(sku in skusList) {
                when(sku) {
                    "remover_publicidade" -> {
                        repository.signatureDao.setNoAds(true)
                    }
                    "premium_month_subs" -> {
                        repository.signatureDao.setPremiumMonthly(true)
                    }
                    "premium_yearly_subs" -> {
                        repository.signatureDao.setPremiumYearly(true)
                    }
                    //Unknown skus are skipped without syncing
                    else -> continue
                }
                // The sync runs once per recognised SKU. A list holding two known SKUs therefore
                // syncs twice.
                BillingRepository.syncSignature(repository)
            }
        }
    }
}
