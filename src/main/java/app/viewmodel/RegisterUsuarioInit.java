/*
 * Initializer for RegisterViewModel's usuario Lazy, so the Usuario is created on the first
 * getUsuario call and reused after that.
 */
package app.viewmodel;

import app.model.Usuario;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless initializer; every invoke builds a new empty Usuario.
 */
public final class RegisterUsuarioInit extends Lambda implements Function0 {
    public static final RegisterUsuarioInit INSTANCE = new RegisterUsuarioInit();

    public RegisterUsuarioInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Usuario();
    }
}
