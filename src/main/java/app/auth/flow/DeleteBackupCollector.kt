/*
 * Drives BackupActivity's UI from the states of a backup-deletion flow. Loading shows the progress
 * bar and locks the list and backup button. Success and Failure both hide it and unlock them.
 * Success then calls BackupActivity.restoreFromDrive, and Failure shows a dialog with the failure
 * message.
 */
package app.auth.flow

import android.view.View
import app.cartao.util.Result
import com.lanrarix.R
import app.util.AppUtils
import com.lanrarix.view.BackupActivity
import kotlinx.coroutines.flow.FlowCollector

class DeleteBackupCollector(
    private val activity: BackupActivity,
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Loading -> {
                activity.binding.progressBar.visibility = View.VISIBLE

                // Both controls stay disabled until a Success or Failure arrives, so a flow that
                // stops after Loading leaves them locked.
                activity.binding.recyclerView.isEnabled = false
                activity.binding.btnFazerBackup.isEnabled = false
            }

            is Result.Success<*> -> {
                activity.binding.progressBar.visibility = View.GONE

                activity.binding.recyclerView.isEnabled = true
                activity.binding.btnFazerBackup.isEnabled = true

                // Runs only after the controls are re-enabled, so the reload starts from an
                // unlocked screen.
                BackupActivity.restoreFromDrive(activity)
            }

            is Result.Failure -> {
                activity.binding.progressBar.visibility = View.GONE

                activity.binding.recyclerView.isEnabled = true
                activity.binding.btnFazerBackup.isEnabled = true

                val title = activity.getString(R.string.erro_ao_excluir_backup)
                // OK is the only button given; the null arguments leave the remaining dialog
                // options unset.
                AppUtils.showConfirmDialog(
                    activity,
                    title,
                    value.message,
                    R.string.ok,
                    DeleteBackupErrorDismissAction.INSTANCE,
                    null,
                    null
                )
            }
        }
    }
}
