package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.model.Usuario;

import kotlin.Lazy;

public final class OrderViewModel extends ViewModel {

    public final Lazy repository = g.d.b.c.a.y1(OrderRepositoryInit.INSTANCE);

    /**
     * Built from OrderCartInit; the cast in getCart must match its Usuario result.
     */
    public final Lazy cart = g.d.b.c.a.y1(OrderCartInit.INSTANCE);
    public final Usuario getCart() {
        return (Usuario) cart.getValue();
    }
}
