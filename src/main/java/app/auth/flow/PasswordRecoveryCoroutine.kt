/*
 * Validates the recovery email held in the view model, sets the matching error on the email field
 * and, when the email is valid, requests a password reset through a flow. The request and its
 * error mapping run on Dispatchers.IO. RecoveryPasswordStateObserver receives each Result in the
 * caller's context.
 */
package app.auth.flow

import app.backup.firebase.FirebaseUserRepository
import app.backup.firebase.sendPasswordResetCoroutine
import app.backup.firebase.sendPasswordResetErrorCoroutine
import app.cartao.util.Result
import com.lanrarix.R
import com.lanrarix.view.RecoveryPasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Valida o e-mail informado e, se válido, solicita a redefinição de senha.
 */
class PasswordRecoveryCoroutine(
    private val passwordActivity: RecoveryPasswordActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val activity = passwordActivity
        activity.binding.emailLayout.error = if (activity.viewModel.email.value.isNullOrEmpty()) activity.getString(R.string.informe_o_email) else null
        val email = activity.viewModel.email.value
        // Only a non-empty email gets the format check, so an empty one keeps informe_o_email.
        if (!email.isNullOrEmpty()) { activity.binding.emailLayout.error = if (!activity.viewModel.isEmailValid) activity.getString(R.string.email_invalido) else null }
        if (activity.viewModel.isEmailValid) {
            val viewModel = activity.viewModel
            // The cast throws if the repository value is not a FirebaseUserRepository.
            val repository = viewModel.repository.value as FirebaseUserRepository
            val resetEmail = viewModel.email.value ?: ""
            val resetFlow = flow<Result<Boolean>> { sendPasswordResetCoroutine(repository, resetEmail, this) }
            resetFlow.catch { sendPasswordResetErrorCoroutine(this, it) }.flowOn(Dispatchers.IO).collect(RecoveryPasswordStateObserver(activity))
        }
    }

}
