/*
 * Creates an account with Firebase email/password sign-up, emitting Loading first and then either
 * Success(true) or a Failure. When Firebase returns a uid, the local user takes that uid, becomes
 * the repository's current user and is saved, and then a verification email is sent.
 */
package app.backup.firebase

import app.cartao.util.Result
import com.google.firebase.auth.UserProfileChangeRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

suspend fun createUserWithEmailCoroutine(
    userRepository: FirebaseUserRepository,
    usuario: app.model.Usuario,
    collector: FlowCollector<Result<Boolean>>
) {
    collector.emit(Result.Loading())

    val auth = userRepository.auth

    val authResult = auth.createUserWithEmailAndPassword(usuario.email, usuario.uid).await()
    val displayName = usuario.nome

    val profileUpdates = UserProfileChangeRequest.Builder()
        .setDisplayName(displayName)
        .build()

    // the profile update is not awaited
    authResult.user?.updateProfile(profileUpdates)

    val userFbaseId = authResult.user?.uid

    // A null uid ends the flow with a Failure and returns, so Success is not emitted.
    if (userFbaseId != null) {
        // The uid is overwritten before saving, so saveUserData and currentUser get the
        // Firebase-assigned id.
        usuario.uid = userFbaseId
        userRepository.currentUser = usuario
        userRepository.saveUserData(usuario)
        // Awaited, so Success follows the verification request, and a failed request throws out of
        // this function.
        authResult.user?.sendEmailVerification()?.await()
    } else {
        collector.emit(
            Result.Failure(
                "Não foi possível criar o usuário, tente novamente"
            )
        )
        return
    }

    collector.emit(Result.Success(true))
}
