/*
 * Drives the RecyclerView on TelaDesbloquearRecursosActivity. Each Item's type becomes the row's
 * view type, and each row inflates row_sku through data binding. On bind, the row gets the SKU as
 * its title and a new SkuUiState built from the activity, the SKU and the view model's billing
 * repository. The activity is also the lifecycle owner, so observable data in the row is tied to
 * the activity's lifecycle.
 */
package app.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;
import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import java.util.List;

import app.ui.binding.UnlockResourcesBindingImpl;
import app.viewmodel.BillingViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the SKUs of the unlock screen, one row_sku card (UnlockResourcesBindingImpl) per item.
 * The list is the activity's own purchaseItems, so removing an item there and calling
 * notifyDataSetChanged drops its card.
 */
public final class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.SkuHolder> {
    public final List<Item> items;
    public final BillingViewModel viewModel;
    public final TelaDesbloquearRecursosActivity activity;

    public PurchaseAdapter(List<Item> items, BillingViewModel viewModel, TelaDesbloquearRecursosActivity activity) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.items = items;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    /** One SKU and its row type. */
    public static final class Item {
        public final String sku;
        public final int type;

        public Item(String sku, int type) {
            Intrinsics.checkNotNullParameter(sku, "sku");
            this.sku = sku;
            this.type = type;
        }
    }

    public static final class SkuHolder extends RecyclerView.ViewHolder {
        public final UnlockResourcesBindingImpl binding;

        public SkuHolder(UnlockResourcesBindingImpl binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type field is returned as it is, yet onCreateViewHolder ignores viewType, so every
        // type inflates the same row_sku layout.
        return items.get(position).type;
    }

    @Override
    public SkuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The cast assumes row_sku's binding class is UnlockResourcesBindingImpl; any other
        // binding class would throw ClassCastException here.
        UnlockResourcesBindingImpl binding = (UnlockResourcesBindingImpl) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.row_sku, parent, false, null);
        return new SkuHolder(binding);
    }

    @Override
    public void onBindViewHolder(SkuHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String sku = items.get(position).sku;
        UnlockResourcesBindingImpl binding = holder.binding;
        binding.setTitulo(sku);
        // A new SkuUiState is built on every bind, so a recycled holder reused for another
        // position does not keep the previous SKU's state object.
        binding.setModel(new BillingViewModel.SkuUiState(activity, sku, viewModel.billingRepository));
        binding.setActivity(activity);
        binding.setLifecycleOwner(activity);
        // Forces the bindings to apply now rather than on the next frame, so the row has its
        // values before RecyclerView measures it.
        binding.executePendingBindings();
    }
}
