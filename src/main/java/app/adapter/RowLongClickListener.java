/*
 * On a long press, sends the category at the row's current position to the row view listener's
 * onFailure, returning false either way so the press is not consumed and the row's click can still
 * run.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowLongClickListener implements View.OnLongClickListener {

    public final CategoriaAdapter owner;

    public final CategoriaAdapter.CategoriaViewHolder row;

    public final boolean onLongClick(View it) {
        if (this.row.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
        this.owner.getRowViewListener().onFailure(this.owner.getCategorias().get(this.row.getAdapterPosition()));
        return false;
    }

    public RowLongClickListener(CategoriaAdapter owner, CategoriaAdapter.CategoriaViewHolder row) {
        this.owner = owner;
        this.row = row;
    }
}
