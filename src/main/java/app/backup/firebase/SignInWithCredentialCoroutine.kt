/*
 * Signs in with a provider credential, emitting Loading before the call and Success afterwards. It
 * then saves a user record built from the caller's name, email and avatar. Success tells whether
 * the sign-in returned a user, and a failed sign-in throws from await instead of emitting.
 */
package app.backup.firebase

import app.cartao.util.Result
import app.model.Usuario
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.UserProfileChangeRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

suspend fun signInWithCredentialCoroutine(
    userRepository: FirebaseUserRepository,
    credential: AuthCredential,
    displayName: String?,
    email: String?,
    avatar: String?,
    collector: FlowCollector<Result<Boolean>>
){
    collector.emit(Result.Loading())

    val auth = userRepository.auth

    val task = auth.signInWithCredential(credential)

    val authResult = task.await()

    // A null displayName goes to the builder unchanged.
    val profileUpdates = UserProfileChangeRequest.Builder()
            .setDisplayName(displayName)
            .build()

        // the profile update is not awaited
        authResult.user?.updateProfile(profileUpdates)

        // Runs only when a uid exists; a null name or email becomes an empty string, and a null
        // avatar is passed on as null.
        authResult.user?.uid?.also {
            userRepository.saveUserData(
                Usuario(
                    it,
                    displayName ?: "",
                    email ?: "",
                    avatar
                )
            )
        }

    // the result of this call is not used
    userRepository.fetchUserDocument(authResult.user)

    collector.emit(Result.Success(authResult.user != null))
}
