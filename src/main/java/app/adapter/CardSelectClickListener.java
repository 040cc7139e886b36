package app.adapter;

import android.view.View;

import app.model.Cartao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardSelectClickListener implements View.OnClickListener {

    public final CartaoAdapter.CartaoViewHolder owner;

    public final Cartao card;

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after binding still fires; while it is
        // null, clicks do nothing.
        Function1<Cartao, Unit> onCardSelect = this.owner.onRootLongClick;
        if (onCardSelect != null) {
            onCardSelect.invoke(this.card);
        }
    }

    public CardSelectClickListener(CartaoAdapter.CartaoViewHolder cardselectscreen, Cartao cartao) {
        this.owner = cardselectscreen;
        this.card = cartao;
    }
}
