/*
 * Supplies the empty Usuario that LoginViewModel's usuario Lazy creates on the first getUsuario
 * call.
 */
package app.viewmodel;

import app.model.Usuario;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginUsuarioInit extends Lambda implements Function0 {
    public static final LoginUsuarioInit INSTANCE = new LoginUsuarioInit();

    public LoginUsuarioInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Every call builds a new empty Usuario.
        return new Usuario();
    }
}
