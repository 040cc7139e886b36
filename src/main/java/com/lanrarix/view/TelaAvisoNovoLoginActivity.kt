/*
 * Consent notice. The continue button starts enabled only if the agree checkbox is already
 * checked. The check listener, given this activity, handles later changes, and
 * NoticeDismissListener handles continuing.
 */
package com.lanrarix.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.auth.flow.NoticeDismissListener
import app.auth.flow.TelaAvisoNovoLoginCheckListener
import app.ui.binding.ConsentBaseBinding
import com.lanrarix.R

/**
 * Aviso do novo login, mostrado uma vez a quem já tem cartões. Continuar só é liberado depois
 * que o usuário marca que concorda.
 */
class TelaAvisoNovoLoginActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: ConsentBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.tela_aviso_novo_login)
        binding.btnContinue.isEnabled = binding.chkConcordo.isChecked
        // The initial state is set before this listener is attached, so the listener only sees
        // changes the user makes.
        binding.chkConcordo.setOnCheckedChangeListener(TelaAvisoNovoLoginCheckListener(this))
        binding.btnContinue.setOnClickListener(NoticeDismissListener(this))
    }
}
