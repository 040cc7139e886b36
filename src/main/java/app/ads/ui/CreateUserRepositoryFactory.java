/*
 * Zero-argument factory that produces FirebaseUserRepository instances. It captures no state, so
 * one shared instance is enough.
 */
package app.ads.ui;

import app.backup.firebase.FirebaseUserRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateUserRepositoryFactory extends Lambda<Object> implements Function0<Object> {
    /**
     * Shared factory instance. Every invoke still returns a new FirebaseUserRepository.
     */
    public static final CreateUserRepositoryFactory INSTANCE = new CreateUserRepositoryFactory();

    public CreateUserRepositoryFactory() {
        // 0 is the arity passed to Lambda.
        super(0);
    }

    @Override
    public Object invoke() {
        return new FirebaseUserRepository();
    }
}
