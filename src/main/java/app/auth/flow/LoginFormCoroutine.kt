/*
 * Checks the login form held in the view model, shows an error on each field with a problem and,
 * only when every check passes, runs an email sign-in as a flow. The sign-in and its error mapping
 * run upstream on Dispatchers.IO, where SignInErrorHandler turns exceptions into emissions.
 * LoginStateCollector receives each state in the caller's context to update the screen.
 */
package app.auth.flow

import app.backup.firebase.SignInErrorHandler
import app.backup.firebase.signInWithEmailCoroutine
import app.cartao.util.Result
import com.lanrarix.R
import com.lanrarix.view.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Valida e-mail e senha e, se válidos, faz o login por e-mail.
 */
class LoginFormCoroutine(
    private val loginActivity: LoginActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val activity = loginActivity
        activity.binding.emailLayout.error = if (activity.viewModel.getUsuario().email.isEmpty()) activity.getString(R.string.informe_o_email) else null
        activity.binding.passwordLayout.error = if (activity.viewModel.getUsuario().uid.isEmpty()) activity.getString(R.string.informe_a_senha) else null
        // This line overrides the empty-check result: a non-empty but malformed email shows
        // email_invalido, while an empty email keeps informe_o_email.
        if (activity.viewModel.getUsuario().email.isNotEmpty()) activity.binding.emailLayout.error = if(!activity.viewModel.getUsuario().emailValido()) activity.getString(R.string.email_invalido) else null
        val user = activity.viewModel.getUsuario()
        // The three checks run again here, so the sign-in starts only when no error was set above.
        if (user.run { email.isNotEmpty() && uid.isNotEmpty() && emailValido() }) {
            val viewModel = activity.viewModel
            val repository = viewModel.getRepository()
            val email = viewModel.getUsuario().email
            val password = viewModel.getUsuario().uid
            val signInFlow = flow<Result<Boolean>> { signInWithEmailCoroutine(repository, email, password, this) }
            val errorHandler = SignInErrorHandler()
            signInFlow.catch { errorHandler(this, it) }.flowOn(Dispatchers.IO).collect(LoginStateCollector(activity))
        }
    }

}
