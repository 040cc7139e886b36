/*
 * Keeps a lazily created repository and Usuario, plus imageUri, a plain mutable field that stays
 * null until a caller sets it.
 */
package app.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import app.model.Usuario;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ProfileViewModel extends ViewModel {

    public Uri imageUri;
    public final Lazy repository = LazyKt.lazy(ProfileRepositoryInit.INSTANCE);

    /**
     * Built from ProfileUsuarioInit; the cast in getUsuario must match its Usuario result.
     */
    public final Lazy usuario = LazyKt.lazy(ProfileUsuarioInit.INSTANCE);
    public final Usuario getUsuario() {
        return (Usuario) usuario.getValue();
    }
}
