/*
 * Emits one Failure with the throwable's message, or an empty string when the message is null.
 */
package app.backup.firebase

import app.cartao.util.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun createUserErrorCoroutine(
    collector: FlowCollector<Result<Boolean>>,
    throwable: Throwable
) {
    collector.emit(Result.Failure(throwable.message ?: ""))
}
