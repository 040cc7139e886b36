/*
 * Restores one chosen backup: invoke builds a RestoreBackupFlow from the activity's backup
 * repository and the item's name, then collects it into a RestoreBackupStateCollector.
 * flowOn(Dispatchers.IO) moves the restore and the catch handler to IO, while collection, and with
 * it every view change in the collector, stays on the launching dispatcher. The handler receives
 * the FlowCollector, so it can emit a state in place of the error.
 */
package app.auth.flow

import app.backup.firebase.FirebaseBackupRepository
import app.backup.firebase.RestoreBackupErrorHandler
import app.backup.firebase.RestoreBackupFlow
import app.model.BackupItem
import com.lanrarix.view.BackupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class RestoreBackupCoroutine(
    private val activity: BackupActivity,
    private val backupFile: BackupItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fileName = backupFile.name
        // The backup is selected by file name only.
        val repository: FirebaseBackupRepository = activity.viewModel.getBackupRepository()
        // The restore runs on IO, and its errors go to RestoreBackupErrorHandler before
        // collection.
        RestoreBackupFlow(repository, fileName).invoke()
            .catch { RestoreBackupErrorHandler().invoke(this, it) }
            .flowOn(Dispatchers.IO)
            .collect(RestoreBackupStateCollector(activity))
    }
}
