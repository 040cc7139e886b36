package app.auth.flow

import app.backup.firebase.FirebaseBackupRepository
import app.viewmodel.BackupNoticeViewModel
import com.lanrarix.view.TelaAvisoFazerBackup
import kotlinx.coroutines.CoroutineScope

class BackupNoticeCoroutine(
    private val screen: TelaAvisoFazerBackup,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both casts assume a BackupNoticeViewModel holding a FirebaseBackupRepository; any other type throws
     * ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (screen.viewModel.value as BackupNoticeViewModel).backupRepository
            .let { it.value as FirebaseBackupRepository }
            .backupToFirebase()
            .collect(BackupPromptStateCollector(screen))
    }
}
