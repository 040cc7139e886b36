/*
 * Reports a sign-in error by emitting a Failure that carries the error's message, or an empty
 * string when the message is null.
 */
package app.backup.firebase

import app.cartao.util.Result
import kotlinx.coroutines.flow.FlowCollector

class SignInErrorHandler {

    suspend operator fun invoke(
        flow: FlowCollector<Result<Boolean>>,
        error: Throwable
    ) {
        flow.emit(
            Result.Failure(error.message.orEmpty())
        )
    }

}
