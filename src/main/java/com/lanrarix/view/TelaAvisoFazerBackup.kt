/*
 * Notice offering a backup before sign-out. onCreate inflates the layout and wires three buttons.
 * The backup button gets a listener bound to this activity, and the other two get shared singleton
 * listeners.
 */
package com.lanrarix.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.auth.flow.LeaveWithoutBackupClickListener
import app.auth.flow.BackupNoticeBackClickListener
import app.auth.flow.TelaAvisoFazerBackupClickListener
import app.ui.binding.BackupBaseBinding
import app.viewmodel.BackupNoticeViewModel
import com.lanrarix.R

/**
 * Aviso para fazer o backup dos dados na nuvem antes de sair da conta.
 */
class TelaAvisoFazerBackup : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: BackupBaseBinding

    @JvmField
    val viewModel: Lazy<BackupNoticeViewModel> = viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.tela_aviso_fazer_backup)
        binding.btnRealizarBackup.setOnClickListener(TelaAvisoFazerBackupClickListener(this))
        // These INSTANCE listeners are shared and are not given this activity, so anything they
        // act on has to come from the clicked view.
        binding.btnSairSemBackup.setOnClickListener(LeaveWithoutBackupClickListener.INSTANCE)
        binding.btnBack.setOnClickListener(BackupNoticeBackClickListener.INSTANCE)
    }
}
