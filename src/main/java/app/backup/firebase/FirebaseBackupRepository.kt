/*
 * Uploads the app's local database file to Firebase Storage, and lists or deletes the stored
 * backups in the signed-in user's folder, users/<uid>/backups. Each method returns a cold flow.
 * The flow emits Loading first. It emits a Failure and stops when no user is signed in. Otherwise
 * it awaits the storage task and emits Success. Any exception thrown along the way is turned into
 * a Failure carrying its message. Only backupToFirebase moves its work onto Dispatchers.IO.
 */
package app.backup.firebase

import android.net.Uri
import app.cartao.util.AppState
import app.cartao.util.Result
import app.model.BackupItem
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await
import java.io.File

class FirebaseBackupRepository {

    val auth by lazy {
        FirebaseAuth.getInstance()
    }
    val storage: StorageReference by lazy {
        FirebaseStorage.getInstance().reference
    }
    private val databaseName = "cartaofacildb"

    /**
     * The path is resolved when the repository is constructed, so AppState.application must
     * already be set by then.
     */
    val databaseFile: File = AppState.application.getDatabasePath(databaseName)

    fun backupToFirebase() = flow<Result<Boolean>> {
        emit(Result.Loading())
        val userId = auth.currentUser?.uid
            ?: run {
                emit(Result.Failure("Usuário não autenticado"))
                // Ending the flow here means nothing is uploaded when there is no user.
                return@flow
            }
        val databaseUri = Uri.fromFile(databaseFile)
        // Each upload uses the same object name, so a new backup overwrites the previous one.
        val backupRef = storage.child(
            "users/$userId/backups/$databaseName"
        )
        val uploadTask = backupRef.putFile(databaseUri)
        uploadTask.await()
        // await throws when the task fails, and the catch below turns that into a Failure, so
        // reaching this line means the upload completed.
        emit(Result.Success(uploadTask.isSuccessful))
    }.catch { e ->
        emit(Result.Failure(e.message ?: ""))
    }.flowOn(Dispatchers.IO)

    fun deleteFile(fileName: String) = flow<Result<Boolean>> {
        emit(Result.Loading())
        val userId = auth.currentUser?.uid
            ?: run {
                emit(Result.Failure("Usuário não autenticado"))
                return@flow
            }
        // fileName is inserted into the path unchanged, so it must be a bare name such as one
        // returned by listBackups.
        val backupRef = storage.child(
            "users/$userId/backups/$fileName"
        )
        val deleteTask = backupRef.delete()
        deleteTask.await()
        emit(Result.Success(deleteTask.isSuccessful))
    }.catch { e ->
        emit(Result.Failure(e.message ?: ""))
    }

    fun listBackups() = flow<Result<List<BackupItem>>> {
        emit(Result.Loading())
        val userId = auth.currentUser?.uid
            ?: run {
                emit(Result.Failure("Usuário não autenticado"))
                return@flow
            }
        // listAll collects every object directly under the folder in one call.
        val listAllTask = storage.child("users/$userId/backups").listAll()
        val result = listAllTask.await()
        val items = mutableListOf<BackupItem>()
        result?.items?.forEach {
            // Each item's metadata is awaited in turn, so listing N backups makes N further
            // requests, one after another.
            StorageItemMapper(items, it).onSuccess(it.metadata.await())
        }
        emit(Result.Success(items))
    }.catch { e ->
        emit(Result.Failure(e.message ?: ""))
    }

}
