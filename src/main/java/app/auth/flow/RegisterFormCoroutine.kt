package app.auth.flow

import app.backup.firebase.FirebaseUserRepository
import app.backup.firebase.createUserErrorCoroutine
import app.backup.firebase.createUserWithEmailCoroutine
import app.cartao.util.Result
import com.lanrarix.R
import com.lanrarix.view.RegisterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Valida o formulário de cadastro e, se tudo conferir, cria o usuário.
 */
class RegisterFormCoroutine(
    private val registerActivity: RegisterActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val activity = registerActivity
        // Each message is set or cleared on every call, so a corrected field loses its old error
        // on the next attempt. The layout fields are named apart from what they hold: the nome
        // edit sits in passwordLayout, the password (uid) in confirmLayout and its confirmation
        // (apelido) in nameLayout.
        activity.binding.passwordLayout.error = if (activity.viewModel.getUsuario().nome.isEmpty()) activity.getString(R.string.informe_nome) else null
        activity.binding.emailLayout.error = if (activity.viewModel.getUsuario().email.isEmpty()) activity.getString(R.string.informe_o_email) else null
        activity.binding.confirmLayout.error = if (activity.viewModel.getUsuario().uid.isEmpty()) activity.getString(R.string.informe_a_senha) else null
        activity.binding.nameLayout.error = if (activity.viewModel.getUsuario().apelido.isEmpty()) activity.getString(R.string.confirme_a_senha) else null
        // The mismatch check runs only when uid and apelido are both filled, and it overwrites the
        // empty-field message on nameLayout.
        if (activity.viewModel.getUsuario().uid.isNotEmpty() && activity.viewModel.getUsuario().apelido.isNotEmpty()) activity.binding.nameLayout.error = if (!activity.viewModel.getUsuario().uid.equals( activity.viewModel.getUsuario().apelido)) activity.getString(R.string.senhas_nao_conferem) else null
        val user = activity.viewModel.getUsuario()
        // Creation needs a non-empty email, uid and nome, a valid email, and uid equal to apelido.
        // Because of that equality, a non-empty uid also rules out an empty apelido.
        if (user.run { email.isNotEmpty() && uid.isNotEmpty() && emailValido() && nome.isNotEmpty() && user.uid == user.apelido }) {
            val viewModel = activity.viewModel
            val repository = viewModel.repository.value as FirebaseUserRepository
            val newUser = viewModel.getUsuario()
            val createFlow = flow<Result<Boolean>> { createUserWithEmailCoroutine(repository, newUser, this) }
            createFlow.catch { createUserErrorCoroutine(this, it) }.flowOn(Dispatchers.IO).collect(RegisterStateCollector(activity))
        }
    }

}
