/*
 * Relays a click to the owning TotalViewHolder's onItemClick callback, passing the CartaoTotal
 * captured at construction. Owner and total are final, so a row rebound to another total needs a
 * new listener to report it.
 */
package app.adapter;

import android.view.View;

import app.model.CartaoTotal;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TotalClickListener implements View.OnClickListener {

    public final CardTotalAdapter.TotalViewHolder owner;

    public final CartaoTotal total;

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after binding still fires; while it is
        // null, clicks do nothing.
        Function1<CartaoTotal, Unit> onTotalClick = this.owner.onItemClick;
        if (onTotalClick != null) {
            onTotalClick.invoke(this.total);
        }
    }

    public TotalClickListener(CardTotalAdapter.TotalViewHolder owner, CartaoTotal total) {
        this.owner = owner;
        this.total = total;
    }
}
