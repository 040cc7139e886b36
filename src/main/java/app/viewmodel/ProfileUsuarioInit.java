/*
 * Initializer that ProfileViewModel passes to LazyKt.lazy for its usuario field, so it runs at
 * most once per view model.
 */
package app.viewmodel;

import app.model.Usuario;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless initializer; every invoke builds a new empty Usuario.
 */
public final class ProfileUsuarioInit extends Lambda implements Function0 {
    public static final ProfileUsuarioInit INSTANCE = new ProfileUsuarioInit();

    public ProfileUsuarioInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Usuario();
    }
}
