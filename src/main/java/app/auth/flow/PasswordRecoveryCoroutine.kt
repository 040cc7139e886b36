package app.auth.flow

import app.backup.firebase.SendPasswordResetCoroutine
import app.backup.firebase.SendPasswordResetErrorCoroutine
import com.lanrarix.R
import com.lanrarix.view.RecoveryPasswordActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Valida o e-mail informado e, se válido, solicita a redefinição de senha.
 */
class PasswordRecoveryCoroutine(
    private val passwordActivity: RecoveryPasswordActivity
) {
    suspend operator fun invoke() {
        val activity = passwordActivity
        // The empty-email message is set first. For a non-empty email, the check below then
        // replaces or clears it.
        activity.binding.nameLayout.error = if (activity.viewModel.email.d().isNullOrEmpty()) activity.getString(R.string.informe_o_email) else null
        val email = activity.viewModel.email.d()
        if (!email.isNullOrEmpty()) { activity.binding.nameLayout.error = if (!activity.viewModel.isEmailValid) activity.getString(R.string.email_invalido) else null }
        // Sending depends only on isEmailValid. The checks above only set the message shown.
        if (activity.viewModel.isEmailValid) {
            val viewModel = activity.viewModel
            val repository = viewModel.repository.value
            // A null email becomes an empty string, so the task always receives a non-null value.
            val resetEmail = viewModel.email.d() ?: ""
            val sendReset = SendPasswordResetCoroutine(repository, resetEmail)
            val resetFlow = flow(sendReset)
            val errorHandler = SendPasswordResetErrorCoroutine()
            k.a.b2.j_2(resetFlow, errorHandler).flowOn(k.a.l0.c).collect(RecoveryPasswordStateObserver(activity))
        }
    }

}
