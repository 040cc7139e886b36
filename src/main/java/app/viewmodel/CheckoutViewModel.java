package app.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import app.model.Usuario;

import kotlin.Lazy;

public final class CheckoutViewModel extends ViewModel {

    public Uri imageUri;
    public final Lazy repository = g.d.b.c.a.y1(CheckoutRepositoryInit.INSTANCE);

    /**
     * Built from CheckoutCartInit; the cast in getCart must match its Usuario result.
     */
    public final Lazy cart = g.d.b.c.a.y1(CheckoutCartInit.INSTANCE);
    public final Usuario getCart() {
        return (Usuario) cart.getValue();
    }
}
