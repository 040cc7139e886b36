/*
 * On a click, looks up the CategoriaAdapter entry at the row's current adapter position and passes
 * it to the row view listener's onSuccess, doing nothing when the row has no position.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowClickListener implements View.OnClickListener {

    public final CategoriaAdapter owner;

    public final CategoriaAdapter.CategoriaViewHolder row;

    @Override
    public final void onClick(View it) {
        if (this.row.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        this.owner.getRowViewListener().onSuccess(this.owner.getCategorias().get(this.row.getAdapterPosition()));
    }

    public RowClickListener(CategoriaAdapter owner, CategoriaAdapter.CategoriaViewHolder row) {
        this.owner = owner;
        this.row = row;
    }
}
