/*
 * Relays a click to the owning view holder's onNewPurchaseClick callback, passing the Cartao
 * captured at construction. Owner and card are final, so a row rebound to another card needs a new
 * listener to report that card.
 */
package app.adapter;

import android.view.View;

import app.model.Cartao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewPurchaseClickListener implements View.OnClickListener {

    public final CartaoAdapter.CartaoViewHolder owner;

    public final Cartao card;

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after binding still fires; while it is
        // null, clicks do nothing.
        Function1<Cartao, Unit> onNewPurchaseClick = this.owner.onNewPurchaseClick;
        if (onNewPurchaseClick != null) {
            onNewPurchaseClick.invoke(this.card);
        }
    }

    public NewPurchaseClickListener(CartaoAdapter.CartaoViewHolder owner, Cartao card) {
        this.owner = owner;
        this.card = card;
    }
}
