/*
 * Enables or disables the RecyclerView depending on whether a purchase is in progress in the
 * BillingViewModel's billing source. setListViewModel and onFieldChange OR bits into mDirtyFlags
 * (0x1 the observed LiveData, 0x2 the view model, 0x4 the first pass) and request a rebind.
 * executeBindings takes and clears the bits under the lock. When any bit is set, it builds the
 * LiveData, registers it as field 0 and applies the result; the 1 passed to the base constructor
 * counts that single field.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.BR;
import com.lanrarix.R;
import com.google.android.material.appbar.AppBarLayout;

import app.viewmodel.BillingViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public class ToolbarListBindingImpl extends ToolbarListBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the RecyclerView, is absent here and is found by its binding tag, so the
        // constructor clears its tag along with the root's.
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvNenhumItem, 4);
    }

    public ToolbarListBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private ToolbarListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (AppBarLayout) bindings[2], (RecyclerView) bindings[1], (Toolbar) bindings[3], (TextView) bindings[4]);
        this.recyclerView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0;
        }
        BillingViewModel listViewModel = this.listViewModel;
        boolean listEnabled = false;
        if ((dirtyFlags & 0x7) != 0) {
            LiveData billingInProgress;
            if (listViewModel != null) {
                MutableStateFlow<Boolean> purchaseInProgress = listViewModel.billingRepository.billingSource.purchaseInProgress;
                // A new LiveData is built from the state flow on each pass and registered in slot
                // 0, replacing the one from the previous pass.
                billingInProgress = FlowLiveDataConversions.asLiveData(FlowKt.asStateFlow(purchaseInProgress));
            } else {
                billingInProgress = null;
            }
            // With a null view model this clears the registration, so nothing is observed until a
            // model is set.
            updateLiveDataRegistration(0, billingInProgress);
            // The list is only enabled while no purchase is in progress
            listEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(billingInProgress != null ? (Boolean) billingInProgress.getValue() : null));
        }
        // Example: purchaseInProgress holding true gives listEnabled false and a disabled list. A
        // null view model, or a LiveData with no value yet, unboxes null to false, so the list is
        // enabled.
        if ((dirtyFlags & 0x7) != 0) {
            this.recyclerView.setEnabled(listEnabled);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only a whole-object change on field 0 is accepted; it sets 0x1 so the next pass re-reads
        // the value.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListViewModel(BillingViewModel viewModel) {
        this.listViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listViewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask, so this forces a full pass.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false and leave state untouched.
        if (BR.listViewModel == variableId) {
            setListViewModel((BillingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
