/*
 * Variable-free binding for the image-and-text item. The constructor fills a 3-slot array with the
 * root ConstraintLayout at slot 0 and the image and tvText views at slots 1 and 2. It passes them
 * up, registers itself on the root and requests a rebind. With no variables or observed fields,
 * executeBindings only clears dirtyFlags, setVariable reports every id as set, and onFieldChange
 * returns false.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;

public class ItemImageTextBindingImpl extends ItemImageTextBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The slot numbers here must match the bindings indexes cast in the private constructor.
     * mapBindings is sized 3 to leave slot 0 for the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.tvText, 2);
    }
    public ItemImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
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
