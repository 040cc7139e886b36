package app.auth.flow

import app.backup.firebase.SignInErrorHandler
import app.backup.firebase.SignInWithEmailCoroutine
import com.lanrarix.R
import com.lanrarix.view.LoginActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Valida e-mail e senha e, se válidos, faz o login por e-mail.
 */
class LoginFormCoroutine(
    private val loginActivity: LoginActivity
) {
    suspend operator fun invoke() {
        val activity = loginActivity
        // Empty-field messages come first. For a non-empty email, the validity check below then
        // overwrites or clears the emailLayout message.
        activity.binding.emailLayout.error = if (activity.viewModel.cart.email.isEmpty()) activity.getString(R.string.informe_o_email) else null
        activity.binding.passwordLayout.error = if (activity.viewModel.cart.uid.isEmpty()) activity.getString(R.string.informe_a_senha) else null
        if (activity.viewModel.cart.email.isNotEmpty()) activity.binding.emailLayout.error = if(!activity.viewModel.cart.emailValido()) activity.getString(R.string.email_invalido) else null
        val user = activity.viewModel.cart
        // Sign-in runs only when email and uid are filled and the email is valid. Otherwise the
        // messages above are the only feedback.
        if (user.run { email.isNotEmpty() && uid.isNotEmpty() && emailValido() }) {
            val viewModel = activity.viewModel
            val repository = viewModel.repository
            val email = viewModel.cart.email
            val password = viewModel.cart.uid
            // uid is passed as the password.
            val signIn = SignInWithEmailCoroutine(repository, email, password)
            val signInFlow = flow(signIn)
            val errorHandler = SignInErrorHandler()
            k.a.b2.j_2(signInFlow, errorHandler).flowOn(k.a.l0.c).collect(LoginStateCollector(activity))
        }
    }

}
