package app.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * areContentsTheSame compares items with equals. areItemsTheSame matches items by their toString()
 * text, so T needs a toString() that tells items apart and stays stable.
 */
public final class GenericDiffCallback<T> extends DiffUtil.ItemCallback<T> {

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return Objects.equals(oldItem.toString(), newItem.toString());
    }
}
