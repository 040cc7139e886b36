/*
 * Maps a flow of nullable SkuDetails to title strings by wrapping each downstream collector in a
 * new SkuTitleCollector.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
    Checks the SkuDetails and outputs the Title
 */
class SkuTitleFlow(private val upstream: Flow<SkuDetails?>): Flow<String> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SkuTitleCollector(collector))
    }

    class SkuTitleCollector(private val collector: FlowCollector<String>) : FlowCollector<SkuDetails?> {

        override suspend fun emit(details: SkuDetails?) {
            // Values whose details or title are null are dropped instead of being emitted as empty
            // text.
            details?.title?.let { title ->
                collector.emit(title)
            }
        }
    }
}
