package app.auth.flow

import app.backup.firebase.CreateUserErrorCoroutine
import app.backup.firebase.CreateUserWithEmailCoroutine
import com.lanrarix.R
import com.lanrarix.view.RegisterActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Valida o formulário de cadastro e, se tudo conferir, cria o usuário.
 */
class RegisterFormCoroutine(
    private val registerActivity: RegisterActivity
) {
    suspend operator fun invoke() {
        val activity = registerActivity
        // Each message is set or cleared on every call, so a corrected field loses its old error
        // on the next attempt.
        activity.binding.passwordLayout.error = if (activity.viewModel.cart.nome.isEmpty()) activity.getString(R.string.informe_nome) else null
        activity.binding.emailLayout.error = if (activity.viewModel.cart.email.isEmpty()) activity.getString(R.string.informe_o_email) else null
        activity.binding.confirmLayout.error = if (activity.viewModel.cart.uid.isEmpty()) activity.getString(R.string.informe_a_senha) else null
        activity.binding.nameLayout.error = if (activity.viewModel.cart.apelido.isEmpty()) activity.getString(R.string.confirme_a_senha) else null
        // The mismatch check runs only when uid and apelido are both filled, and it overwrites the
        // empty-field message on nameLayout.
        if (activity.viewModel.cart.uid.isNotEmpty() && activity.viewModel.cart.apelido.isNotEmpty()) activity.binding.nameLayout.error = if (!activity.viewModel.cart.uid.equals( activity.viewModel.cart.apelido)) activity.getString(R.string.senhas_nao_conferem) else null
        val user = activity.viewModel.cart
        // Creation needs a non-empty email, uid and nome, a valid email, and uid equal to apelido.
        // Because of that equality, a non-empty uid also rules out an empty apelido.
        if (user.run { email.isNotEmpty() && uid.isNotEmpty() && emailValido() && nome.isNotEmpty() && user.uid == user.apelido }) {
            val registeringActivity = registerActivity
            val viewModel = registeringActivity.viewModel
            val repository = viewModel.repository.value
            val newUser = viewModel.cart
            val createUser = CreateUserWithEmailCoroutine(repository, newUser)
            val createFlow = flow(createUser)
            val errorHandler = CreateUserErrorCoroutine()
            k.a.b2.j_2(createFlow, errorHandler).flowOn(k.a.l0.c).collect(RegisterStateCollector(registeringActivity))
        }
    }

}
