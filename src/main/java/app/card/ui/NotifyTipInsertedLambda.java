/*
 * Callback with no arguments for CartaoFragment. It tells the fragment's tip adapter that one item
 * was inserted at position 0, so the list updates only that new first position.
 */
package app.card.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotifyTipInsertedLambda extends Lambda<Unit> implements Function0<Unit> {
    public final CartaoFragment cardsFragment;

    public NotifyTipInsertedLambda(CartaoFragment cartaoFragment) {
        super(0);
        this.cardsFragment = cartaoFragment;
    }

    @Override
    public Unit invoke() {
        RecyclerView.Adapter<?> adapter = this.cardsFragment.tipAdapter;
        adapter.notifyItemRangeInserted(0, 1);
        return Unit.INSTANCE;
    }
}
