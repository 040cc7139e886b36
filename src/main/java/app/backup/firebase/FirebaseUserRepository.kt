/*
 * Wraps Firebase sign-in and the Firestore "users" collection, whose documents are keyed by the
 * signed-in user's uid. fetchUserDocument and loadUserSaved load that document into the shared
 * currentUser cache, and signOut clears it. The flows emit Loading first, then Success, or Failure
 * when an exception is caught.
 */
package app.backup.firebase

import app.cartao.util.Result
import app.model.Usuario
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class FirebaseUserRepository {
    val auth by lazy { FirebaseAuth.getInstance() }
    val users by lazy { FirebaseFirestore.getInstance().collection("users") }
    val storage by lazy { FirebaseStorage.getInstance().reference }

    /**
     * Cached profile, null until a document read completes.
     */
    var currentUser: Usuario? = null

    suspend fun fetchUserDocument(user: FirebaseUser? = auth.currentUser) {
        // A null user falls back to the signed-in user
        val firebaseUser = user ?: auth.currentUser ?: return
        val document = users.document(firebaseUser.uid).get().await()
        currentUser = Usuario(document)
    }

    fun saveUserData(usuario: Usuario) {
        val currentUser = auth.currentUser
        currentUser?.let {
            // set replaces the whole document with these three fields, and the task isn't awaited,
            // so this returns before the write finishes.
            users.document(it.uid).set(
                mapOf(
                    "name" to usuario.nome,
                    "email" to usuario.email,
                    "image_profile" to (usuario.imagem ?: "")
                )
            )
        }
    }

    fun isEmailVerifiedWithReload(): Flow<Result<Boolean>> = flow {
        emit(Result.Loading())
        val firebaseUser = auth.currentUser
        // Reload refreshes the user object so isEmailVerified reflects the server's current state.
        firebaseUser?.reload()?.await()
        emit(Result.Success(auth.currentUser?.isEmailVerified ?: false))
    }.catch {
            emit(Result.Failure(it.message ?: ""))
    }.flowOn(Dispatchers.IO)

    fun signOut() {
        auth.signOut()
        // Cleared so later reads can't return the previous account's profile.
        currentUser = null
    }

    fun loadUserSaved(): Flow<Result<Usuario>> = flow {
        emit(Result.Loading())

        val user = auth.currentUser

        // With no signed-in user, the elvis branch emits a Failure instead of reading.
        user?.let {
            val docSnapshot = users.document(user.uid)
                .get()
                .await()

            currentUser = Usuario(docSnapshot)

            emit(Result.Success(currentUser!!))
        } ?: emit(Result.Failure("Usuário não encontrado"))

    }.catch {
        emit(Result.Failure(it.message ?: ""))
    }.flowOn(Dispatchers.IO)
}
