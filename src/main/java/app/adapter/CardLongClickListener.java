package app.adapter;

import android.view.View;

import app.model.Cartao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardLongClickListener implements View.OnLongClickListener {

    public final CartaoAdapter.CartaoViewHolder owner;

    public final Cartao card;

    public final boolean onLongClick(View it) {
        // The callback is read at click time; while it is null, the long press does nothing.
        Function1<Cartao, Unit> onCardLongClick = this.owner.onCardLongClick;
        if (onCardLongClick != null) {
            onCardLongClick.invoke(this.card);
        }
        // Returning true consumes the long press, so the row's click does not also run on release.
        return true;
    }

    public CardLongClickListener(CartaoAdapter.CartaoViewHolder owner, Cartao card) {
        this.owner = owner;
        this.card = card;
    }
}
