/*
 * Asks Firebase to send a password-reset email, emitting Loading and then Success with the task's
 * outcome.
 */
package app.backup.firebase

import app.cartao.util.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

suspend fun sendPasswordResetCoroutine(
    userRepository: FirebaseUserRepository,
    email: String,
    collector: FlowCollector<Result<Boolean>>
) {
    collector.emit(Result.Loading())

    val auth = userRepository.auth

    val task = auth.sendPasswordResetEmail(email)

    // await throws when the task fails, so the flag emitted below is true once it is reached.
    task.await()

    collector.emit(Result.Success(task.isSuccessful))
}
