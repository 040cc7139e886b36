/*
 * Suspend block that deletes one backup file through the view model's repository and feeds each
 * emitted state to a DeleteBackupCollector for the same activity.
 */
package app.auth.flow

import app.model.BackupItem
import com.lanrarix.view.BackupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Executa a operação do repositório sobre o arquivo do backup escolhido
 * e repassa cada estado à tela de backups.
 */
class DeleteBackupCoroutine(
    private val backupActivity: BackupActivity,
    private val backupItem: BackupItem
       ) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val activity = backupActivity
        val item = backupItem
        // The repository is reached through the activity's view model when the block runs, not
        // captured when the block is made.
        val viewModel = activity.viewModel
        val repository = viewModel.getBackupRepository()
        // The chosen backup reaches the repository task only through its name.
        // deleteFile already turns its errors into a Failure.
        val fileFlow = repository.deleteFile(item.name)
        // Collecting suspends this call until the task's flow completes.
        fileFlow.flowOn(Dispatchers.IO).collect(DeleteBackupCollector(activity))
    }
}
