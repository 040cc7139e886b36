/*
 * Holds a user repository and a Usuario, each created lazily on first access; getUsuario returns
 * the same Usuario every time, so edits made through it are kept.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.model.Usuario;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RegisterViewModel extends ViewModel {

    public final Lazy repository = LazyKt.lazy(RegisterRepositoryInit.INSTANCE);

    /**
     * Built from RegisterUsuarioInit; the cast in getUsuario must match its Usuario result.
     */
    public final Lazy usuario = LazyKt.lazy(RegisterUsuarioInit.INSTANCE);
    public final Usuario getUsuario() {
        return (Usuario) usuario.getValue();
    }
}
