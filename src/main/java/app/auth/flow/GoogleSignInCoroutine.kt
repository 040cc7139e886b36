package app.auth.flow

import app.backup.firebase.FirebaseUserRepository
import app.backup.firebase.signInWithCredentialCoroutine
import app.backup.firebase.signInWithCredentialErrorCoroutine
import app.cartao.util.Result
import app.viewmodel.LoginProviderViewModel
import com.lanrarix.view.LoginProviderActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GoogleSignInCoroutine(
    private val signInTask: Task<GoogleSignInAccount>,
    private val activity: LoginProviderActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // GoogleSignInResultCallback has already read this result, so a failed Google sign-in
        // never gets here.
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
        (activity.viewModel.value as LoginProviderViewModel).repository.value.run {
            val repository = this as FirebaseUserRepository
            flow<Result<Boolean>> {
                signInWithCredentialCoroutine(repository, credential, displayName, email, avatar, this)
            }
        }
            .catch { signInWithCredentialErrorCoroutine(this, it) }
            .flowOn(Dispatchers.IO)
            .collect(LoginStateObserver(activity))
    }
}
