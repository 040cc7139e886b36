/*
 * Applies each state of the backup flow to BackupActivity's views. MakeBackupCoroutine collects
 * without flowOn inside the activity's lifecycleScope, so emit runs on the main thread and may
 * change views directly. Success ends with a long toast and a call to
 * BackupActivity.restoreFromDrive. Failure ends with a confirm dialog whose OK action is
 * MakeBackupErrorDismissAction.
 */
package app.auth.flow

import android.widget.Toast
import app.cartao.util.Result
import com.lanrarix.R
import app.util.AppUtils
import com.lanrarix.view.BackupActivity
import kotlinx.coroutines.flow.FlowCollector

class MakeBackupStateCollector(
    private val activity: BackupActivity
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        // Loading locks the list and button, so both Success and Failure must unlock them or the
        // screen stays disabled.
        when (value) {
            is Result.Loading -> {
                // showLoading gives the button its own loading look. This collector touches no
                // separate progress view, unlike RestoreBackupStateCollector.
                activity.binding.btnFazerBackup.showLoading()
                activity.binding.recyclerView.isEnabled = false
            }
            is Result.Success<*> -> {
                activity.binding.btnFazerBackup.showReady()
                activity.binding.recyclerView.isEnabled = true
                Toast.makeText(activity, R.string.backup_realizado_com_sucesso, Toast.LENGTH_LONG)
                    .show()
                // restoreFromDrive is called only after a successful backup. A failure shows a
                // dialog instead.
                BackupActivity.restoreFromDrive(activity)
            }
            is Result.Failure -> {
                activity.binding.btnFazerBackup.showReady()
                activity.binding.recyclerView.isEnabled = true

                // The title is resolved to a String here because it is paired with value.message,
                // which is runtime text rather than a resource id.
                val title = activity.getString(R.string.falha_ao_fazer_backup)
                // The dialog shows a fixed title with the failure's own message as its body.
                AppUtils.showConfirmDialog(
                    activity,
                    title,
                    value.message,
                    R.string.ok,
                    MakeBackupErrorDismissAction.INSTANCE,
                    null,
                    null
                )
            }
        }
    }
}
