/*
 * Displays ItemChoice entries as row_modal_bottom_sheet rows with a title and an icon, using
 * ListAdapter so each submitted list is diffed with ITEM_CALLBACK. onCreateViewHolder hands each
 * new holder the onAddClick value set at that moment, and onBindViewHolder attaches a
 * ModalItemClickListener that runs the item's own action and then the holder's onAddClick. Set
 * onAddClick before rows are created, because holders built earlier keep the older value.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import app.ui.binding.ItemImageTextBinding;
import app.ads.ui.ItemChoice;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ModalItemAdapter extends ListAdapter<ItemChoice, ModalItemAdapter.ModalItemHolder> {

    
    /**
     * DiffUtil first pairs old and new rows by comparing titles with ==, then uses equals on the
     * whole item to decide whether a paired row must be rebound.
     */
    public static final DiffUtil.ItemCallback<ItemChoice> ITEM_CALLBACK = new DiffUtil.ItemCallback<ItemChoice>() {
    
        @Override
        public boolean areContentsTheSame(ItemChoice oldItem, ItemChoice newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    
        @Override
        public boolean areItemsTheSame(ItemChoice oldItem, ItemChoice newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.title == newItem.title;
        }
    };
    
    /**
     * Read only in onCreateViewHolder and copied into each holder; when null, a click runs just
     * the item's action.
     */
    public Function0<Unit> onAddClick;

    @Override
    public void onBindViewHolder(ModalItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemChoice item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.binding.text.setText(item.title);
        holder.binding.image.setImageResource(item.icon);
        // A new listener on every bind ties the click to the item now shown, since a recycled
        // holder may have shown another item before.
        holder.binding.getRoot().setOnClickListener(new ModalItemClickListener(item, holder));
    }

    @Override
    public ModalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Function0<Unit> onAddClick = this.onAddClick;
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemImageTextBinding binding = (ItemImageTextBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_modal_bottom_sheet, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026, false\n                )");
        return new ModalItemHolder(binding, onAddClick);
    }
    
    public ModalItemAdapter() {
        super(ITEM_CALLBACK);
    }
    
    public static final class ModalItemHolder extends RecyclerView.ViewHolder {
    
        public final Function0<Unit> onAddClick;
    
        public final ItemImageTextBinding binding;
    
        public ModalItemHolder(ItemImageTextBinding itemBinding, Function0<Unit> onAddClick) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            this.binding = itemBinding;
            this.onAddClick = onAddClick;
        }
    }
}
