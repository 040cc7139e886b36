/*
 * Saves the profile shown in ProfileActivity. invoke first sets or clears the missing-name error.
 * For a non-empty name it wraps UpdateProfileCoroutine in a flow over the view model's user,
 * imageUri and FirebaseUserRepository, routes errors to UpdateProfileErrorHandler, and runs that
 * upstream work on IO. Each Result<Boolean> is collected into ProfileUpdateObserver on the
 * launching dispatcher.
 */
package app.auth.flow

import app.backup.firebase.FirebaseUserRepository
import app.backup.firebase.UpdateProfileCoroutine
import app.backup.firebase.UpdateProfileErrorHandler
import app.cartao.util.Result
import com.lanrarix.R
import com.lanrarix.view.ProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Valida o nome informado e, se preenchido, envia a atualização do perfil,
 * repassando cada estado à tela de perfil.
 */
class SaveProfileCoroutine(
    private val profileActivity: ProfileActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val activity = profileActivity
        // The error is set or cleared on every call, so a later attempt with a filled name removes
        // the old message.
        activity.binding.nameLayout.error = if (activity.viewModel.getUsuario().nome.isEmpty()) activity.getString(R.string.informe_nome) else null
        // An empty name stops here: nothing is sent and no state reaches the profile screen.
        if (activity.viewModel.getUsuario().nome.isNotEmpty()) {
            val viewModel = activity.viewModel
            // Throws ClassCastException unless the view model's repository currently holds a
            // FirebaseUserRepository.
            val repository = viewModel.repository.value as FirebaseUserRepository
            val user = viewModel.getUsuario()
            val imageUri = viewModel.imageUri
            val updateProfile = UpdateProfileCoroutine(user, imageUri, repository)
            // The flow is cold, so UpdateProfileCoroutine runs only when collect starts below, and
            // it receives the flow's collector as its argument.
            val updateFlow = flow<Result<Boolean>> { updateProfile(this) }
            val errorHandler = UpdateProfileErrorHandler()
            updateFlow.catch { errorHandler(this, it) }.flowOn(Dispatchers.IO).collect(ProfileUpdateObserver(activity))
        }
    }
}
