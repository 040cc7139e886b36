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
        // Every call builds a new empty Usuario.
        return new Usuario();
    }
}
