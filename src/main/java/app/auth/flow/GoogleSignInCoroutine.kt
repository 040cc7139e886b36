package app.auth.flow

import app.backup.firebase.SignInWithCredentialCoroutine
import app.backup.firebase.SignInWithCredentialErrorCoroutine
import app.viewmodel.ProductViewModel
import com.lanrarix.view.LoginProviderActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GoogleSignInCoroutine(
    private val signInTask: Task<GoogleSignInAccount>,
    private val activity: LoginProviderActivity,
) {
    suspend fun run() {
        // getResult throws ApiException if the Google sign-in task failed, and run does not catch
        // it.
        val account = signInTask.getResult(ApiException::class.java)
        // The !! operators here and on idToken throw NullPointerException when the account or its
        // ID token is absent.
        val displayName = account!!.displayName
        val email = account.email
        val idToken = account.idToken!!
        val avatar = account.photoUrl?.toString()
        val credential = LoginProviderActivity.requestCode.run {
            // The Firebase credential is built from the ID token alone, so the access token is
            // null.
            GoogleAuthProvider.getCredential(idToken, null)
        }
        (activity.viewModel.value as ProductViewModel).repository.value.run {
            flow(
                SignInWithCredentialCoroutine(
                    repository = this,
                    credential, displayName, email, avatar
                )
            )
        }
            .catch(SignInWithCredentialErrorCoroutine())
            .flowOn(Dispatchers.IO)
            .collect(LoginStateObserver(activity))
    }
}
