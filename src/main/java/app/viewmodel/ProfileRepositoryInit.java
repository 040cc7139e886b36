/*
 * Creates a new FirebaseUserRepository on every invoke; ProfileViewModel wraps INSTANCE in
 * LazyKt.lazy, so its repository is built once, on first access.
 */
package app.viewmodel;

import app.backup.firebase.FirebaseUserRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless initializer; arity 0 passed to Lambda matches the no-argument invoke of
 * Function0.
 */
public final class ProfileRepositoryInit extends Lambda implements Function0 {
    public static final ProfileRepositoryInit INSTANCE = new ProfileRepositoryInit();

    public ProfileRepositoryInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FirebaseUserRepository();
    }
}
