package app.backup.firebase

import app.cartao.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import java.io.File

class RestoreBackupFlow(
    private val repository: FirebaseBackupRepository,
    private val fileName: String
) {
    fun invoke(): Flow<Result<Boolean>> = flow {
        emit(Result.Loading())
        // Without a signed-in user there is no storage path, so the flow ends after one Failure.
        val uid = repository.auth.uid ?: run {
            emit(Result.Failure("Usu\u00e1rio n\u00e3o autenticado"))
            return@flow
        }
        val ref = repository.storage.child("users/$uid/backups/$fileName")
        // The download goes beside the database and replaces it only once complete, so the file
        // the app has open is never written over half-way.
        val databaseFile = repository.databaseFile
        val restoreFile = File(databaseFile.path + ".restore")
        val task = ref.getFile(restoreFile)
        // await() throws if the download fails, so errors leave as exceptions.
        task.await()
        emit(Result.Success(task.isSuccessful && restoreFile.renameTo(databaseFile)))
    }
}
