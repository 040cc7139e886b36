/*
 * Screen offering Google sign-in or the e-mail login. onCreate binds the layout to the view model
 * and gives each button a listener that receives this activity. The Google client is built lazily
 * on first use, reading the web client id from resources. googleSignInLauncher is registered at
 * construction and routes the sign-in activity's result to GoogleSignInResultCallback.
 * setControlsEnabled toggles both buttons together for those listeners.
 */
package com.lanrarix.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.auth.flow.GoogleSignInClickListener
import app.auth.flow.GoogleSignInResultCallback
import app.auth.flow.ProviderToLoginClickListener
import app.ui.binding.LoginProviderBinding
import app.viewmodel.LoginProviderViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.lanrarix.R

/**
 * Escolha da forma de entrar: conta Google ou e-mail e senha.
 */
class LoginProviderActivity : AppCompatActivity() {

    companion object {
        const val requestCode = 0

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginProviderActivity::class.java))
        }

        /**
         * Both sign-in buttons follow [enabled], so no second login starts while one runs.
         */
        @JvmStatic
        fun setControlsEnabled(activity: LoginProviderActivity, enabled: Boolean) {
            // Reads binding, so it may only be called after onCreate has assigned it.
            activity.binding.signInButton.isEnabled = enabled
            activity.binding.btnLoginComEmail.isEnabled = enabled
        }
    }

    lateinit var binding: LoginProviderBinding

    /**
     * Exposed as the Lazy itself, so Java callers reach the instance through getValue(). The first
     * access, in onCreate, creates the view model.
     */
    @JvmField
    val viewModel: Lazy<LoginProviderViewModel> = viewModels()

    /**
     * Google sign-in client asking for the ID token that Firebase needs and the e-mail.
     */
    @JvmField
    val googleSigninClient: Lazy<GoogleSignInClient> = lazy {
        // getString needs the activity's resources, so the options can only be built once the
        // activity is attached; the lazy delegate defers them to first use.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        GoogleSignIn.getClient(this, options)
    }

    /**
     * Must be a field initializer, because activity result registration is only allowed before the
     * activity is started.
     */
    @JvmField
    val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GoogleSignInResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_provider)
        binding.setViewModel(viewModel.value)
        binding.signInButton.setOnClickListener(GoogleSignInClickListener(this))
        binding.btnLoginComEmail.setOnClickListener(ProviderToLoginClickListener(this))
    }
}
