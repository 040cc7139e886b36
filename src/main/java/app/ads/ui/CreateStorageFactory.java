package app.ads.ui;

import app.backup.firebase.FirebaseUserRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateStorageFactory extends Lambda<Object> implements Function0<Object> {
    /**
     * Shared factory instance. Every invoke still returns a new FirebaseUserRepository.
     */
    public static final CreateStorageFactory INSTANCE = new CreateStorageFactory();

    public CreateStorageFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new FirebaseUserRepository();
    }
}
