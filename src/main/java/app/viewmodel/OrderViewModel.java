package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.model.Usuario;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class OrderViewModel extends ViewModel {

    public final Lazy repository = LazyKt.lazy(OrderRepositoryInit.INSTANCE);

    /**
     * Built from OrderCartInit; the cast in getCart must match its Usuario result.
     */
    public final Lazy cart = LazyKt.lazy(OrderCartInit.INSTANCE);
    public final Usuario getCart() {
        return (Usuario) cart.getValue();
    }
}
