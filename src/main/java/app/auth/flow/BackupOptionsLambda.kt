/*
 * Responds to a tap on a backup item by opening an ItemSelectionSheet with two choices, restore
 * and delete, each bound to the activity and the tapped item. The choices and a title reach the
 * sheet only through its arguments Bundle, which is filled before show is called.
 */
package app.auth.flow

import android.os.Bundle
import app.ads.ui.ItemChoice
import app.ads.ui.ItemSelectionSheet
import app.model.BackupItem
import com.lanrarix.R
import com.lanrarix.view.BackupActivity

/**
 * Abre a folha de opções (restaurar ou excluir) para o backup tocado.
 */
class BackupOptionsLambda(
    private val backupActivity: BackupActivity
) : Function1<BackupItem, Unit> {
    override operator fun invoke(item: BackupItem) {
        val supportFragmentManager = backupActivity.supportFragmentManager
        val dialogTitle = backupActivity.getString(R.string.selecione_uma_opcao)
        val items = listOf(
            ItemChoice(R.drawable.ic_restore, R.string.restaurar_backup, RestoreBackupDialogAction(backupActivity, item)),
            ItemChoice(R.drawable.ic_delete, R.string.excluir_backup, DeleteBackupDialogAction(backupActivity, item))
        )
        ItemSelectionSheet().apply {
            arguments = Bundle().apply {
                // The keys "itens" and "title" must match the ones the sheet reads back.
                putParcelableArray("itens", items.toTypedArray())
                putString("title", dialogTitle)
            }
        }.show(supportFragmentManager, "modal")
    }
}
