package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.backup.firebase.FirebaseUserRepository;

import app.model.Usuario;

import kotlin.Lazy;

/** StoreViewModel implementation using FirebaseUserRepository */
public final class StoreViewModel extends AndroidViewModel {
    public StoreViewModel(Application application) {
        super(application);
    }

    /**
     * Repository and cart use separate initializers, so each field gets its own object.
     */
    public final Lazy repository = g.d.b.c.a.y1(StoreRepositoryInit.INSTANCE);
    public final Lazy cart = g.d.b.c.a.y1(StoreCartInit.INSTANCE);

    /**
     * These casts must match what StoreRepositoryInit and StoreCartInit return, or
     * ClassCastException results.
     */
    public final FirebaseUserRepository getRepository() {
        return (FirebaseUserRepository) repository.getValue();
    }

    public final Usuario getCart() {
        return (Usuario) cart.getValue();
    }
}
