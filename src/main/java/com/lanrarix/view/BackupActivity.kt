/*
 * Shows the backup and restore screen. It inflates the layout through data binding and hands the
 * backup button to MakeBackupClickListener. It sets up the toolbar with up navigation and starts a
 * coroutine tied to the activity's lifecycle. That coroutine collects the backup listing flow into
 * ListBackupsStateCollector, which receives this activity. The RecyclerView gets a vertical linear
 * layout with dividers.
 */
package com.lanrarix.view

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BackupAdapter
import app.ui.binding.FragmentBackupBinding
import app.auth.flow.MakeBackupClickListener
import app.auth.flow.ListBackupsStateCollector
import app.viewmodel.BackupViewModel
import com.lanrarix.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class BackupActivity : AppCompatActivity() {

    companion object {
        const val requestCode = 0

        /**
         * Builds the backup listing flow from the current settings and collects it into
         * ListBackupsStateCollector, suspending until the flow completes. flowOn moves only the upstream
         * work to Dispatchers.IO; the collector still runs in the caller's context.
         */
        suspend fun restoreFromDrive(activity: BackupActivity): Unit {
            // listBackups already turns its errors into a Failure.
            activity.viewModel.getBackupRepository().listBackups()
                .flowOn(Dispatchers.IO).collect(ListBackupsStateCollector(activity))
        }
    }

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBackupBinding

    /**
     * Created lazily on first access and kept by the activity's ViewModelStore, so the same
     * instance survives configuration changes.
     */
    val viewModel: BackupViewModel by viewModels()

    @JvmField
    var backupAdapter: BackupAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.backup_restore_google_drive
        )
        binding.btnFazerBackup.setOnClickListener(MakeBackupClickListener(this))
        binding.toolbar.setTitle("Backup/Restore")
        setSupportActionBar(binding.toolbar)
        // The !! holds only because setSupportActionBar ran on the line above; swapping the order
        // would throw here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            restoreFromDrive(this@BackupActivity)
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Returns true for every item, so all menu selections count as handled, but only the home
        // item finishes the activity.
        return true
    }


}
