/*
 * Maps a flow of nullable SkuDetails to description strings. Each collect call wraps the
 * downstream collector in a fresh SkuDescriptionCollector.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
    Checks the SkuDetails and outputs the Description
 */
class SkuDescriptionFlow(private val upstream: Flow<SkuDetails?>): Flow<String> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SkuDescriptionCollector(collector))
    }

    class SkuDescriptionCollector(private val collector: FlowCollector<String>) : FlowCollector<SkuDetails?> {

        override suspend fun emit(details: SkuDetails?) {
            // A null SkuDetails or a null description emits nothing, so downstream can receive
            // fewer values than upstream rather than a placeholder.
            details?.description?.let { description ->
                collector.emit(description)
            }
        }
    }
}
