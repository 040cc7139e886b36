/*
 * Abstract data-binding base for a toolbar screen with a RecyclerView. It keeps the list and
 * toolbar views and the BillingViewModel that ToolbarListBindingImpl reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.viewmodel.BillingViewModel;

public abstract class ToolbarListBinding extends ViewDataBinding {
    public BillingViewModel listViewModel;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ToolbarListBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, RecyclerView recyclerView, Toolbar toolbar, TextView tvNenhumItem) {
        super(bindingComponent, root, localFieldCount);
        // appBarLayout and tvNenhumItem are accepted but not stored.
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setListViewModel(BillingViewModel listViewModel);
}
