/*
 * Screen where the user asks for a password-reset e-mail. onCreate binds the layout to an
 * EmailViewModel. The send and back buttons get listeners that receive this activity and reach the
 * binding and view model through it.
 */
package com.lanrarix.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.auth.flow.RecoveryFinishClickListener
import app.auth.flow.RecoveryPasswordClickListener
import app.ui.binding.RecoverPasswordBaseBinding
import app.viewmodel.EmailViewModel
import com.lanrarix.R

/**
 * Envia o e-mail de redefinição de senha para o endereço informado.
 */
class RecoveryPasswordActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: RecoverPasswordBaseBinding

    val viewModel: EmailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recuperar_senha)
        // The e-mail field is two-way bound to viewModel.email, a LiveData.
        binding.lifecycleOwner = this
        binding.setRegisterViewModel(viewModel)
        // The listener is given the activity, not the address, so it takes the e-mail from the
        // view model or binding at the moment of the click.
        binding.btnEnviar.setOnClickListener(RecoveryPasswordClickListener(this))
        binding.btnBack.setOnClickListener(RecoveryFinishClickListener(this))
    }
}
