package app.auth.flow

import com.lanrarix.view.BackupActivity

/**
 * Coleta o fluxo de backups do repositório e o repassa à tela de backups.
 */
class BackupLoadCoroutine(
    private val backupActivity: BackupActivity
) {
    suspend operator fun invoke() {
        val activity = backupActivity
        // Collecting suspends until the backup flow completes, and every emitted state goes to
        // BackupStateCollector2.
        activity.viewModel.settings.backupToFirebase().collect(BackupStateCollector2(activity))
    }
}
