/*
 * Concrete binding for the backup screen, with no variables. The constructor fills an 8-slot
 * bindings array from the view hierarchy, passes the typed entries to FragmentBackupBinding,
 * clears the root's tag, registers itself on the root and requests a first rebind. executeBindings
 * only resets dirtyFlags, so hasPendingBindings is true from construction until the first
 * execution and again after each invalidateAll.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;

public class FragmentBackupBindingImpl extends FragmentBackupBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Slot numbers for views found by id. Slot 0 is the root ConstraintLayout, which is why
     * mapBindings is asked for 8 slots for these 7 ids.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.propaganda, 1);
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.btnFazerBackup, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.tvNenhumBackupLocalizado, 7);
    }
    public FragmentBackupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    /**
     * Each cast must match the slot its id got in sViewsWithIds; for example, slot 5 holds
     * btnFazerBackup. Changing an id mapping means changing the matching cast here.
     */
    private FragmentBackupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.lanrarix.controles.ProgressButton) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
