package app.viewmodel;

import app.model.Usuario;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreCartInit extends Lambda implements Function0 {
    public static final StoreCartInit INSTANCE = new StoreCartInit();

    public StoreCartInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Every call builds a new Usuario with its first four arguments null.
        return new Usuario(null, null, null, null, 15);
    }
}
