/*
 * Function object that holds CartaoFragment. Invoking it with a Cartao forwards that card to the
 * host MainActivity's accept method.
 */
package app.card.ui;

import app.model.Cartao;
import com.lanrarix.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenFaturasLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CartaoFragment fragment;

    @Override
    public Unit invoke(Object value) {
        // Any argument that is not a Cartao throws ClassCastException, because the interface
        // accepts Object.
        Cartao cartao = (Cartao) value;
        // Requires the fragment to be attached to a MainActivity when this runs.
        MainActivity activity = (MainActivity) fragment.getActivity();
        activity.accept(cartao);
        return Unit.INSTANCE;
    }

    public OpenFaturasLambda(CartaoFragment fragment) {
        // Arity 1 matches Function1's single argument.
        super(1);
        this.fragment = fragment;
    }
}
