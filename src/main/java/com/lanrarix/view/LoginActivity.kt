/*
 * Screen for e-mail and password sign-in. onCreate binds the layout to LoginViewModel and gives
 * each button a listener object that receives this activity, which reaches the binding, the view
 * model and registerLauncher through it. setFormEnabled lets those listeners lock the form while
 * an attempt runs. registerLauncher sends the registration screen's result into
 * LoginResultCallback.
 */
package com.lanrarix.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.auth.flow.LoginFinishClickListener
import app.auth.flow.LoginSubmitClickListener
import app.auth.flow.LoginResultCallback
import app.auth.flow.LoginToRecoveryClickListener
import app.auth.flow.LoginToRegisterClickListener
import app.ui.binding.FragmentLoginBinding
import app.viewmodel.LoginViewModel
import com.lanrarix.R

/**
 * Login com e-mail e senha, com atalhos para o cadastro e para a recuperação de senha.
 */
class LoginActivity : AppCompatActivity() {

    companion object {
        const val requestCode = 0

        @JvmStatic
        fun start(context: Context) {
            // No FLAG_ACTIVITY_NEW_TASK is added, unlike PinActivity.start, so the caller has to
            // pass an activity context.
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate, so the listeners and setFormEnabled may only use it after that.
     */
    lateinit var binding: FragmentLoginBinding

    val viewModel: LoginViewModel by viewModels()

    /**
     * Registered during construction, as registerForActivityResult requires. A finished
     * registration (RESULT_OK) goes on to the e-mail verification.
     */
    @JvmField
    val registerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LoginResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.setViewModel(viewModel)
        binding.loginButton.setOnClickListener(LoginSubmitClickListener(this))
        binding.registerButton.setOnClickListener(LoginToRegisterClickListener(this))
        binding.forgotPasswordButton.setOnClickListener(LoginToRecoveryClickListener(this))
        binding.backButton.setOnClickListener(LoginFinishClickListener(this))
    }

    /**
     * Locks or unlocks the fields and buttons while a login is running.
     */
    fun setFormEnabled(enabled: Boolean) {
        // The back button is left out, so the user can still leave while a login runs.
        binding.emailLayout.isEnabled = enabled
        binding.passwordLayout.isEnabled = enabled
        binding.loginButton.isEnabled = enabled
        binding.registerButton.isEnabled = enabled
        binding.forgotPasswordButton.isEnabled = enabled
    }
}
