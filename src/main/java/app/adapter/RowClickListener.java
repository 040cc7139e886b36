package app.adapter;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {

    public final RowScreen owner;

    public final RowScreen.RowHolder row;

    @Override
    public final void onClick(View it) {
        // The row's item is passed to the owner's listener, which is called with no null test and
        // must be set.
        this.owner.listener.onItemClick(this.owner.items.get(this.row.f()));
    }

    public RowClickListener(RowScreen rowscreen, RowScreen.RowHolder rowholder) {
        this.owner = rowscreen;
        this.row = rowholder;
    }
}
