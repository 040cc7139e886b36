/*
 * Asks the signed-in user to confirm the account's e-mail. It shows the current user's address and
 * wires three buttons: check the verification, resend the link, and switch account. Each listener
 * receives this activity.
 */
package com.lanrarix.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.auth.flow.GoToLoginListener
import app.auth.flow.ResendMailListener
import app.auth.flow.CheckVerificationClickListener
import app.ui.binding.ActivationBaseBinding
import app.viewmodel.LoginViewModel
import com.lanrarix.R

/**
 * Pede a validação do e-mail da conta: confere se já foi validado, reenvia o link ou troca de
 * conta.
 */
class VerifyMailActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun start(context: Context) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so callers have to pass an activity context.
            context.startActivity(Intent(context, VerifyMailActivity::class.java))
        }
    }

    lateinit var binding: ActivationBaseBinding

    val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verificar_email)
        // With no signed-in user currentUser is null, so the field is given null and shows no
        // text.
        binding.tvEmail.text = viewModel.getRepository().auth.currentUser?.email
        binding.btnValidarAtivacao.setOnClickListener(CheckVerificationClickListener(this))
        binding.btnReenviarLink.setOnClickListener(ResendMailListener(this))
        binding.btnEntrarOutraConta.setOnClickListener(GoToLoginListener(this))
    }
}
