/*
 * Coroutine body that asks the view model's repository whether the email is verified via
 * isEmailVerifiedWithReload and hands each emitted state to a MailValidationObserver.
 */
package app.auth.flow

import com.lanrarix.view.VerifyMailActivity
import kotlinx.coroutines.CoroutineScope

class VerifyMailCheckCoroutine(
    private val activity: VerifyMailActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel
            .run {
                getRepository().isEmailVerifiedWithReload()
            }
            .collect(MailValidationObserver(activity))
    }
}
