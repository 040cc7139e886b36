package app.adapter;

import android.view.View;

import app.model.CartaoTotal;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OptionClickListener implements View.OnClickListener {

    public final CardTotalAdapter.TotalViewHolder owner;

    public final CartaoTotal option;

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after binding still fires; while it is
        // null, clicks do nothing.
        Function1<CartaoTotal, Unit> onOptionClick = this.owner.onItemClick;
        if (onOptionClick != null) {
            onOptionClick.invoke(this.option);
        }
    }

    public OptionClickListener(CardTotalAdapter.TotalViewHolder optionscreen, CartaoTotal cartaototal) {
        this.owner = optionscreen;
        this.option = cartaototal;
    }
}
