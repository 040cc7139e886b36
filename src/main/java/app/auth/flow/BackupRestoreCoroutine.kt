package app.auth.flow

import app.backup.firebase.DeleteFileCoroutine
import app.backup.firebase.DeleteFileErrorHandler
import app.model.BackupItem
import com.lanrarix.view.BackupActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Executa a operação do repositório sobre o arquivo do backup escolhido
 * e repassa cada estado à tela de backups.
 */
class BackupRestoreCoroutine(
    private val backupActivity: BackupActivity,
    private val backupItem: BackupItem
       ) {
    suspend operator fun invoke() {
        val activity = backupActivity
        val item = backupItem
        val viewModel = activity.viewModel
        val repository = viewModel.settings
        // The chosen backup reaches the repository task only through its name.
        val fileTask = DeleteFileCoroutine(repository, item.name)
        val fileFlow = flow(fileTask)
        val errorHandler = DeleteFileErrorHandler()
        // Collecting suspends this call until the task's flow completes.
        k.a.b2.j_2(fileFlow, errorHandler).flowOn(k.a.l0.c).collect(DeleteBackupCollector(activity))
    }
}
