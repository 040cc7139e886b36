/*
 * Reports a throwable to the collector of a Boolean result flow as a Failure that carries its
 * message.
 */
package app.backup.firebase

import app.cartao.util.Result
import kotlinx.coroutines.flow.FlowCollector

class RestoreBackupErrorHandler {
    suspend fun invoke(collector: FlowCollector<Result<Boolean>>, throwable: Throwable) {
        // A throwable with no message still emits a Failure, with empty text.
        collector.emit(Result.Failure(throwable.message ?: ""))
    }
}
