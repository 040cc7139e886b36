package app.backup.firebase

import app.cartao.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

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
        val ref = repository.storageRef.child("users/$uid/backups/$fileName")
        val task = ref.getFile(repository.DATA_DIRECTORY_DATABASE)
        // await() throws if the download fails, so errors leave as exceptions.
        task.await()
        emit(Result.Success(task.isSuccessful))
    }
}
