/*
 * Shows Dica tips as row_tip rows and, as a ListAdapter, diffs submitted lists with ITEM_CALLBACK,
 * pairing rows by description. onCreateViewHolder stores the onAddClick value present at that time
 * in each TipHolder as onTipClick, and each bind attaches a TipClickListener to the tipText view
 * that calls it. Assign onAddClick before the list first displays, because holders already created
 * keep the earlier value.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import app.ui.binding.TipBaseBinding;
import app.model.Dica;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TipAdapter extends ListAdapter<Dica, TipAdapter.TipHolder> {

    
    /**
     * Rows pair by description text; equals on the whole Dica then decides whether a paired row
     * needs rebinding.
     */
    public static final DiffUtil.ItemCallback<Dica> ITEM_CALLBACK = new DiffUtil.ItemCallback<Dica>() {
    
        @Override
        public boolean areContentsTheSame(Dica oldItem, Dica newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    
        @Override
        public boolean areItemsTheSame(Dica oldItem, Dica newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.description, newItem.description);
        }
    };
    
    /**
     * Copied into each new holder as onTipClick; changing it later affects only holders created
     * afterwards.
     */
    public Function0<Unit> onAddClick;

    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Dica dica = getItem(position);
        Intrinsics.checkNotNullExpressionValue(dica, "getItem(position)");
        Intrinsics.checkNotNullParameter(dica, "tip");
        // The view named gotItText receives the description and tipText the positive button label;
        // only tipText gets a click listener.
        holder.binding.gotItText.setText(dica.description);
        holder.binding.tipText.setText(dica.positiveButton);
        // A fresh listener on each bind keeps the click tied to this holder's onTipClick after
        // recycling.
        holder.binding.tipText.setOnClickListener(new TipClickListener(holder));
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Function0<Unit> onAddClick = this.onAddClick;
        Intrinsics.checkNotNullParameter(parent, "parent");
        TipBaseBinding binding = (TipBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_tip, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026, false\n                )");
        return new TipHolder(binding, onAddClick);
    }
    
    public TipAdapter() {
        super(ITEM_CALLBACK);
    }
    
    public static final class TipHolder extends RecyclerView.ViewHolder {
    
        /**
         * May be null, in which case TipClickListener does nothing on click.
         */
        public final Function0<Unit> onTipClick;
    
        public final TipBaseBinding binding;
    
        public TipHolder(TipBaseBinding itemBinding, Function0<Unit> onTipClick) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            this.binding = itemBinding;
            this.onTipClick = onTipClick;
        }
    }
}
