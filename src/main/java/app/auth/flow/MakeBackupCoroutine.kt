/*
 * Runs one backup: invoke fetches the backup repository from the activity's view model, collects
 * the flow returned by backupToFirebase in the calling coroutine, and hands every state to a new
 * MakeBackupStateCollector bound to the same activity.
 */
package app.auth.flow

import com.lanrarix.view.BackupActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coleta o fluxo de backups do repositório e o repassa à tela de backups.
 */
class MakeBackupCoroutine(
    private val backupActivity: BackupActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val activity = backupActivity
        // Collecting suspends until the backup flow completes, and every emitted state goes to
        // MakeBackupStateCollector.
        activity.viewModel.getBackupRepository().backupToFirebase().collect(MakeBackupStateCollector(activity))
    }
}
