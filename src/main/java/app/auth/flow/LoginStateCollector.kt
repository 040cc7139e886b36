/*
 * Maps each sign-in Result onto the login screen. Loading locks the form and shows progress.
 * Failure unlocks the form and shows a dialog with the failure message. Success hides progress and
 * hands off to an email-verification check.
 */
package app.auth.flow

import android.view.View
import app.cartao.util.Result
import com.lanrarix.R
import com.lanrarix.view.LoginActivity
import app.util.AppUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reflete na tela de login cada estado do login por e-mail e senha.
 */
class LoginStateCollector(
    private val loginActivity: LoginActivity
): FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        when(val result = value) {
            is Result.Loading -> {
                loginActivity.setFormEnabled(false)
                loginActivity.binding.progressBar.visibility = View.VISIBLE
            }
            is Result.Success -> {
                loginActivity.binding.progressBar.visibility = View.GONE
                // collect suspends this emit until the verification flow completes, and the form
                // stays disabled on this branch.
                loginActivity.viewModel.getRepository().isEmailVerifiedWithReload().collect(
                    EmailVerificationStateCollector(loginActivity)
                )
            }
            is Result.Failure -> {
                loginActivity.setFormEnabled(true)
                loginActivity.binding.progressBar.visibility = View.GONE
                val activity = loginActivity
                val title = activity.getString(R.string.falha_no_login)
                // The title is falha_no_login, and the Failure's message becomes the dialog body.
                AppUtils.showConfirmDialog(activity,title, result.message,R.string.ok,
                    EmailLoginErrorDismissAction.instance, null, null
                )
            }
        }
    }
}
