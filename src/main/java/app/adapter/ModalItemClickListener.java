/*
 * Handles a click on a modal row: runs the item's action first, then the holder's onAddClick, each
 * only when non-null, so a row works with either, both or neither set.
 */
package app.adapter;

import android.view.View;

import app.ads.ui.ItemChoice;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModalItemClickListener implements View.OnClickListener {

    public final ItemChoice item;

    public final ModalItemAdapter.ModalItemHolder owner;

    @Override
    public final void onClick(View it) {
        Function0<Unit> action = this.item.action;
        if (action != null) {
            action.invoke();
        }
        Function0<Unit> onAddClick = this.owner.onAddClick;
        if (onAddClick != null) {
            onAddClick.invoke();
        }
    }

    public ModalItemClickListener(ItemChoice item, ModalItemAdapter.ModalItemHolder owner) {
        this.item = item;
        this.owner = owner;
    }
}
