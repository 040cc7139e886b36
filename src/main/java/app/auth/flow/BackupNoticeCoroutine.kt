/*
 * Runs as a coroutine body that starts a Firebase backup through the screen's view model
 * repository and feeds every emitted state to a BackupPromptStateCollector for the same screen.
 */
package app.auth.flow

import app.backup.firebase.FirebaseBackupRepository
import com.lanrarix.view.TelaAvisoFazerBackup
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspend
 * (CoroutineScope) -> Unit block is expected; the scope argument is unused.
 */
class BackupNoticeCoroutine(
    private val screen: TelaAvisoFazerBackup,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast assumes backupRepository holds a FirebaseBackupRepository; any other type throws
     * ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        screen.viewModel.value.backupRepository
            .let { it.value as FirebaseBackupRepository }
            .backupToFirebase()
            .collect(BackupPromptStateCollector(screen))
    }
}
