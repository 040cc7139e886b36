/*
 * Concrete binding for a header layout with one title text view. The public constructor asks
 * ViewDataBinding.mapBindings for a two-slot array, with the root in slot 0 and header_title in
 * slot 1. The private constructor casts those slots into the base class and the root field,
 * registers itself on the view and flags one pending pass. executeBindings only clears that flag,
 * since no variables or observables are bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.R;

public class HeaderBinding extends HeaderTitleBaseBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.header_title, 1);
    }

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Set to -1 by the initializer, then to 1 in the constructor body; 0 means no binding pass is
     * pending.
     */
    public long dirtyFlags = -1;

    public HeaderBinding(@NonNull final DataBindingComponent bindingComponent,
                        @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    private HeaderBinding(final DataBindingComponent bindingComponent, final View view,
                          final Object[] bindings) {
        super(bindingComponent, view, 0,
                (AppCompatTextView) bindings[1]);


        this.rootLayout = (FrameLayout) bindings[0];

        this.rootLayout.setTag(null);

        // Tagging the root with this binding lets DataBindingUtil.getBinding find it again from
        // the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound here, only the pending state is cleared
        synchronized (this) {
            this.dirtyFlags = 0;
        }

    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value without storing them.
        boolean variableSet = true;
        return variableSet;
    }
}
