package app.backup.firebase

import android.net.Uri
import app.cartao.util.Result
import app.model.Usuario
import com.google.firebase.auth.UserProfileChangeRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.suspendCoroutine

class UpdateProfileCoroutine(
    private val request: Usuario,
    private val imageUri: Uri?,
    private val repository: FirebaseUserRepository
) {

    /**
     * Atualiza o nome do usuário.
     * Se imageUri for não nula, envia essa imagem e grava o resultado no campo image_profile.
     * Emite se a atualização do perfil teve sucesso ou não.
     **/
    suspend operator fun invoke(flow: FlowCollector<Result<Boolean>>) {
        // Loading is emitted first, so collectors see progress before any network call.
        flow.emit(Result.Loading())
        val profileRequest = UserProfileChangeRequest.Builder()
            .setDisplayName(request.nome)
            .build()
        var profileUpdated: Boolean = false
        // A failed upload throws here, so the name is never updated and no success is emitted.
        imageUri?.let { uri ->
            val url = uploadProfileImage(uri)
            request.imagem = url
            updateImageField(url)
        }
        // With no signed-in user the task is null, nothing is awaited and false is emitted.
        val updateTask = repository.auth.currentUser?.updateProfile(profileRequest)
        updateTask?.await()
        repository.saveUserData(request)
        profileUpdated = updateTask?.isSuccessful ?: false
        flow.emit(
            Result.Success(profileUpdated)
        )
    }

    /**
     * Suspends until putFile and then the download URL report; a storage failure resumes as an
     * exception in the caller.
     */
    private suspend fun uploadProfileImage(uri: Uri): String = suspendCoroutine { continuation ->
        val id = repository.auth.currentUser?.uid
        val imageRef = repository.storage.child("users/$id/profile/image_profile")
        val task = imageRef.putFile(uri)
        task.addOnSuccessListener(ProfileImageUploadListener<Any>(continuation))
        task.addOnFailureListener(FailureResumeListener(continuation))
    }

    private fun updateImageField(url: String?) {
        val currentUser = repository.auth.currentUser
        // Without a signed-in user no document is written.
        if (currentUser == null) return
        val reference = repository.users
            .document(currentUser.uid)

        reference.update(
            "image_profile", url
        )
    }

}
