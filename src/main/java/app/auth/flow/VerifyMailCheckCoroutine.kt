package app.auth.flow

import com.lanrarix.view.VerifyMailActivity

class VerifyMailCheckCoroutine(
    private val activity: VerifyMailActivity,
) {
    /**
     * Collects the email verification flow into a MailValidationObserver bound to this activity.
     */
    suspend fun run() {
        activity.viewModel
            .run {
                val isTrueFlag = VerifyMailActivity.DEFAULT_FLAG
                emailVerificationFlow()
            }
            .collect(MailValidationObserver(activity))
    }
}
