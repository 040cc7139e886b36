package app.adapter;

import android.view.View;

public final class RowLongClickListener implements View.OnLongClickListener {

    public final RowScreen owner;

    public final RowScreen.RowHolder row;

    public final boolean onLongClick(View it) {
        // The row's item goes to the owner's listener, which is called with no null test and must
        // be set.
        this.owner.listener.onItemLongClick(this.owner.items.get(this.row.f()));
        return false;
    }

    public RowLongClickListener(RowScreen rowscreen, RowScreen.RowHolder rowholder) {
        this.owner = rowscreen;
        this.row = rowholder;
    }
}
