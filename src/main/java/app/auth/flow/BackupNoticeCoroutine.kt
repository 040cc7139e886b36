package app.auth.flow

import app.backup.firebase.FirebaseBackupRepository
import app.viewmodel.HomeViewModel
import com.lanrarix.view.TelaAvisoFazerBackup

class BackupNoticeCoroutine(
    private val screen: TelaAvisoFazerBackup,
) {
    /**
     * Both casts assume a HomeViewModel holding a FirebaseBackupRepository; any other type throws
     * ClassCastException.
     */
    suspend fun run() {
        (screen.viewModel.value as HomeViewModel).settings
            .let { it.value as FirebaseBackupRepository }
            .backupToFirebase()
            .collect(BackupPromptStateCollector(screen))
    }
}
