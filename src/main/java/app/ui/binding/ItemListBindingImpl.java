/*
 * Binds a list layout with a title, a RecyclerView and an add button, none of them driven by data.
 * The constructor finds the views, passes them to ListaBaseBinding and requests one pass, after
 * which executeBindings only clears mDirtyFlags. Every read and write of mDirtyFlags happens under
 * this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;

/**
 * Layout with no bound variables. There is one dirty bit (0x1) for the first pass and no observed
 * data, so onFieldChange always declines.
 */
public class ItemListBindingImpl extends ListaBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout mboundView0;
    /**
     * Starts at -1, so every bit reads as dirty until the constructor sets the first-pass bit.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.btnAddItem, 3);
    }

    public ItemListBindingImpl(DataBindingComponent component, View view) {
        // Four slots: the root ConstraintLayout at 0 and the three ids in sViewsWithIds at 1 to 3.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private ItemListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The base constructor takes the views in reverse slot order: the button from slot 3, the
        // RecyclerView from 2 and the title from 1.
        super(component, view, 0, (AppCompatButton) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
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
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
