/*
 * Shows CompraSalva installments as row_compra_sucesso rows: the month and year label with
 * installment number over total, and the value to two decimals. As a ListAdapter it receives lists
 * through submitList and uses ITEM_CALLBACK to pair rows by mesAnoDescricao and to rebind only
 * those whose equals result changed.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import java.text.DecimalFormat;

import app.ui.binding.ItemMonthValueBinding;
import app.model.CompraSalva;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseAdapter extends ListAdapter<CompraSalva, PurchaseAdapter.PurchaseItemHolder> {

    
    /**
     * A row's identity is its month and year text alone; equality of the whole CompraSalva then
     * decides whether that row is redrawn.
     */
    public static final DiffUtil.ItemCallback<CompraSalva> ITEM_CALLBACK = new DiffUtil.ItemCallback<CompraSalva>() {
    
        @Override
        public boolean areContentsTheSame(CompraSalva oldItem, CompraSalva newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    
        @Override
        public boolean areItemsTheSame(CompraSalva oldItem, CompraSalva newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.mesAnoDescricao, newItem.mesAnoDescricao);
        }
    };

    @Override
    public void onBindViewHolder(PurchaseItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CompraSalva compra = getItem(position);
        Intrinsics.checkNotNullExpressionValue(compra, "getItem(position)");
        Intrinsics.checkNotNullParameter(compra, "compra");
        // A label X with parcela 2 and totalParcela 10 reads X (2/10); the char literals are
        // appended as characters because the left side is already a String.
        holder.binding.monthText.setText(compra.mesAnoDescricao + " (" + compra.parcela + '/' + compra.totalParcela + ')');
        TextView textView = holder.binding.valueText;
        double valor = compra.valor;
        // A DecimalFormat is built on each bind; 1234.5 shows as 1234.50, without a grouping
        // separator because the pattern has none.
        String format = new DecimalFormat("0.00").format(valor);
        Intrinsics.checkNotNullExpressionValue(format, "dfValor.format(valor)");
        textView.setText(format);
    }

    @Override
    public PurchaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemMonthValueBinding binding = (ItemMonthValueBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_compra_sucesso, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026, false\n                )");
        return new PurchaseItemHolder(binding);
    }
    
    public PurchaseAdapter() {
        super(ITEM_CALLBACK);
    }
    
    /**
     * Keeps the binding so onBindViewHolder reaches monthText and valueText without view lookups.
     */
    public static final class PurchaseItemHolder extends RecyclerView.ViewHolder {
        public final ItemMonthValueBinding binding;

        public PurchaseItemHolder(ItemMonthValueBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            this.binding = itemBinding;
        }
    }
}
