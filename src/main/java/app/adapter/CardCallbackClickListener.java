package app.adapter;

import android.view.View;

import app.model.Cartao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardCallbackClickListener implements View.OnClickListener {

    public final CartaoAdapter.CartaoViewHolder owner;

    public final Cartao card;

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after binding still fires; while it is
        // null, clicks do nothing.
        Function1<Cartao, Unit> onCardCallback = this.owner.onNewReminderClick;
        if (onCardCallback != null) {
            onCardCallback.invoke(this.card);
        }
    }

    public CardCallbackClickListener(CartaoAdapter.CartaoViewHolder cardselectscreen, Cartao cartao) {
        this.owner = cardselectscreen;
        this.card = cartao;
    }
}
