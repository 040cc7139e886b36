/*
 * Signs in with email and password, emitting Loading and then Success that tells whether a user
 * came back.
 */
package app.backup.firebase

import app.cartao.util.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

suspend fun signInWithEmailCoroutine(
    userRepository: FirebaseUserRepository,
    email: String,
    password: String,
    collector: FlowCollector<Result<Boolean>>
) {
    collector.emit(Result.Loading())

    val auth = userRepository.auth

    val task = auth.signInWithEmailAndPassword(email, password)

    // A failed sign-in throws here, so the flow emits nothing after Loading.
    val authResult = task.await()

    // the result of this call is not used
    userRepository.fetchUserDocument(authResult.user)

    collector.emit(Result.Success(authResult.user != null))
}
