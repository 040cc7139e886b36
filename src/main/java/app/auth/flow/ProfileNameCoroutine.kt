package app.auth.flow

import app.backup.firebase.UpdateProfileCoroutine
import app.backup.firebase.UpdateProfileErrorHandler
import com.lanrarix.R
import com.lanrarix.view.ProfileActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Valida o nome informado e, se preenchido, envia a atualização do perfil,
 * repassando cada estado à tela de perfil.
 */
class ProfileNameCoroutine(
    private val profileActivity: ProfileActivity
) {
    suspend operator fun invoke() {
        val activity = profileActivity
        // The error is set or cleared on every call, so a later attempt with a filled name removes
        // the old message.
        activity.binding.nameLayout.error = if (activity.viewModel.cart.nome.isEmpty()) activity.getString(R.string.informe_nome) else null
        // An empty name stops here: nothing is sent and no state reaches the profile screen.
        if (activity.viewModel.cart.nome.isNotEmpty()) {
            val updatingActivity = profileActivity
            val viewModel = updatingActivity.viewModel
            val repository = viewModel.repository.value
            val user = viewModel.cart
            val imageUri = viewModel.imageUri
            val updateProfile = UpdateProfileCoroutine(user, imageUri, repository)
            val updateFlow = flow(updateProfile)
            val errorHandler = UpdateProfileErrorHandler()
            k.a.b2.j_2(updateFlow, errorHandler).flowOn(k.a.l0.c).collect(ProfileUpdateObserver(updatingActivity))
        }
    }
}
