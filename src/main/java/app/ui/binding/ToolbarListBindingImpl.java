package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;
import com.google.android.material.appbar.AppBarLayout;

import app.viewmodel.BillingViewModel;

/**
 * Dirty bits: 0x1 the purchase-in-progress LiveData (local id 0), 0x2 listViewModel, 0x4 the first
 * pass. 0x7 covers all three.
 */
public class ToolbarListBindingImpl extends ToolbarListBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvNenhumItem, 4);
    }

    public ToolbarListBindingImpl(f.m.d component, View view) {
        // 5 slots. recyclerView is slot 1 and is absent from sViewsWithIds because it carries the
        // binding expression.
        this(component, view, ViewDataBinding.k(component, view, 5, sViewsWithIds));
    }

    private ToolbarListBindingImpl(f.m.d component, View view, Object[] bindings) {
        super(component, view, 1, (AppBarLayout) bindings[2], (RecyclerView) bindings[1], (Toolbar) bindings[3], (TextView) bindings[4]);
        this.recyclerView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        o();
    }

    @Override
    public boolean g() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void e() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0x0;
        }
        BillingViewModel listViewModel = this.listViewModel;
        boolean status = false;
        // A fresh LiveData over purchaseInProgress is built on every pass that hits this mask.
        // With no view model the source is null.
        if ((j & 0x7) != 0) {
            LiveData billingInProgress;
            if (listViewModel != null) {
                k.a.b2.s<Boolean> sVar = listViewModel.billingRepository.billingDataSource.purchaseInProgress;
                billingInProgress = f.s.i_2.a(new k.a.b2.t(sVar, null), null, 0L, 3);
            } else {
                billingInProgress = null;
            }
            r(0, billingInProgress);
            // The list is only enabled while no purchase is in progress
            status = ViewDataBinding.p(!ViewDataBinding.p(billingInProgress != null ? (Boolean) billingInProgress.d() : null));
        }
        if ((j & 0x7) != 0) {
            this.recyclerView.setEnabled(status);
        }
    }

    @Override
    public boolean l(int i, Object obj, int i2) {
        // Only local id 0 with fieldId 0 marks dirty; anything else is reported as unhandled.
        if (i != 0) {
            return false;
        }
        LiveData data = (LiveData) obj;
        if (i2 == 0) {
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
        c(9);
        o();
    }
}
