/*
 * Wraps a given ViewGroup as a RecyclerView row holder that keeps no state of its own.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {

    public ContainerViewHolder(ViewGroup container) {
        super(container);
    }
}
