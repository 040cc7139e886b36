/*
 * Sign-up screen. onCreate binds the layout to RegisterViewModel. It attaches listeners to the
 * submit button and the logo image, and each listener receives this activity to reach its binding
 * and view model.
 */
package com.lanrarix.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.auth.flow.RegisterClickListener
import app.auth.flow.RegisterFinishClickListener
import app.ui.binding.SignUpBaseBinding
import app.viewmodel.RegisterViewModel
import com.lanrarix.R

/**
 * Cadastro de uma conta com nome, e-mail e senha. Ao criar a conta devolve RESULT_OK.
 */
class RegisterActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: SignUpBaseBinding

    val viewModel: RegisterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register)
        binding.setModel(viewModel)
        binding.submitButton.setOnClickListener(RegisterClickListener(this))
        // The logo image is the only other control wired here besides the submit button.
        binding.logoImage.setOnClickListener(RegisterFinishClickListener(this))
    }
}
