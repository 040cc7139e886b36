package app.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import app.model.Usuario;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CheckoutViewModel extends ViewModel {

    public Uri imageUri;
    public final Lazy repository = LazyKt.lazy(CheckoutRepositoryInit.INSTANCE);

    /**
     * Built from CheckoutCartInit; the cast in getCart must match its Usuario result.
     */
    public final Lazy cart = LazyKt.lazy(CheckoutCartInit.INSTANCE);
    public final Usuario getCart() {
        return (Usuario) cart.getValue();
    }
}
