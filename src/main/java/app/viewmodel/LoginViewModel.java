/*
 * Application-scoped view model holding a user repository and a Usuario. Both are created lazily
 * on the first getter call and then kept for the view model's lifetime, so repeated getUsuario
 * calls return the same object and changes made to it persist between calls.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.backup.firebase.FirebaseUserRepository;

import app.model.Usuario;

import kotlin.Lazy;
import kotlin.LazyKt;

/** LoginViewModel implementation using FirebaseUserRepository */
public final class LoginViewModel extends AndroidViewModel {
    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * Repository and usuario use separate initializers, so each field gets its own object.
     */
    public final Lazy repository = LazyKt.lazy(LoginRepositoryInit.INSTANCE);
    public final Lazy usuario = LazyKt.lazy(LoginUsuarioInit.INSTANCE);

    /**
     * These casts must match what LoginRepositoryInit and LoginUsuarioInit return, or
     * ClassCastException results.
     */
    public final FirebaseUserRepository getRepository() {
        // The first call runs LoginRepositoryInit; later calls return the stored repository.
        return (FirebaseUserRepository) repository.getValue();
    }

    public final Usuario getUsuario() {
        return (Usuario) usuario.getValue();
    }
}
