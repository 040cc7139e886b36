package app.auth.flow

import app.backup.firebase.FirebaseBackupRepository
import app.viewmodel.HomeViewModel
import com.lanrarix.view.TelaAvisoFazerBackup
import kotlinx.coroutines.CoroutineScope

class BackupNoticeCoroutine(
    private val screen: TelaAvisoFazerBackup,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both casts assume a HomeViewModel holding a FirebaseBackupRepository; any other type throws
     * ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (screen.viewModel.value as HomeViewModel).settings
            .let { it.value as FirebaseBackupRepository }
            .backupToFirebase()
            .collect(BackupPromptStateCollector(screen))
    }
}
