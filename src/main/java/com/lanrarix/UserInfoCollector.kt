/*
 * Handles each value of the saved-user flow for MainActivity. A Result.Success writes the user's
 * email and name into the drawer header. When the picture string is non-empty, it is loaded with a
 * placeholder and a circle crop into the profile image. Other results leave the header unchanged.
 */
package com.lanrarix

import app.cartao.util.CircleCropTransform
import app.cartao.util.Result
import app.model.Usuario
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val activity: MainActivity)
    : FlowCollector<Result<Usuario>> {

    override suspend fun emit(result: Result<Usuario>) {
        if (result is Result.Success) {
            val usuario = result.data

            activity.emailText?.text = usuario.email
            activity.nameText?.text = usuario.nome

            val imagem = usuario.imagem
            if (imagem != null && imagem.isNotEmpty()) {
                Picasso.get()
                    .load(imagem)
                    .placeholder(R.drawable.ic_account)
                    .transform(CircleCropTransform())
                    .into(activity.profileImage)
            }
        }
    }
}
