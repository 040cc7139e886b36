package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.backup.firebase.FirebaseUserRepository;

import app.model.Usuario;

import kotlin.Lazy;
import kotlin.LazyKt;

/** StoreViewModel implementation using FirebaseUserRepository */
public final class StoreViewModel extends AndroidViewModel {
    public StoreViewModel(Application application) {
        super(application);
    }

    /**
     * Repository and cart use separate initializers, so each field gets its own object.
     */
    public final Lazy repository = LazyKt.lazy(StoreRepositoryInit.INSTANCE);
    public final Lazy cart = LazyKt.lazy(StoreCartInit.INSTANCE);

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
