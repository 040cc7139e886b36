/*
 * One-argument Kotlin function that takes a CartaoTotal. It builds a new Cartao and passes that to
 * MainActivity.accept through the held CartaoFragment, without forwarding the argument.
 */
package app.card.ui;

import com.lanrarix.MainActivity;

import app.model.Cartao;
import app.model.CartaoTotal;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenTotalFaturasLambda extends Lambda<Unit> implements Function1<CartaoTotal, Unit> {
    public final CartaoFragment cardsFragment;

    public OpenTotalFaturasLambda(CartaoFragment cartaoFragment) {
        super(1);
        this.cardsFragment = cartaoFragment;
    }

    /**
     * Hands MainActivity a placeholder Cartao named "Total" with notificado set. The host must be
     * MainActivity, or the cast throws.
     */
    @Override
    public Unit invoke(CartaoTotal cartaoTotal) {
        CartaoFragment cartaoFragment = this.cardsFragment;
        MainActivity activity = (MainActivity) cartaoFragment.getActivity();
        Cartao cartao = new Cartao();
        // The CartaoTotal argument is never read; only the fixed name and the flag identify this
        // card.
        cartao.nome = "Total";
        // With notificado true, PreviousInvoiceListener looks invoices up by month and year
        // without a card id.
        cartao.notificado = true;
        activity.accept(cartao);
        return Unit.INSTANCE;
    }
}
