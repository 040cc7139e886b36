/*
 * Concrete binding for a layout with an image and a text view, built on ItemImageBinding.
 * mapBindings fills a three-slot array from VIEW_IDS, with image in slot 1, tvText in slot 2 and
 * the root in slot 0. The private constructor casts the views into ItemImageBinding's constructor,
 * keeps the ConstraintLayout root, tags the view and requests one rebind. No variables or
 * observable fields exist, so each binding pass just resets dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.R;

public class ImageTextBinding extends ItemImageBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.image, 1);
        VIEW_IDS.put(R.id.tvText, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public ImageTextBinding(@NonNull final DataBindingComponent bindingComponent,
                              @NonNull final View view) {
        // The count 3 is the highest index in VIEW_IDS plus one; a smaller array would have no
        // room for tvText at index 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEW_IDS));
    }

    private ImageTextBinding(final DataBindingComponent bindingComponent, final View view,
                             final Object[] bindings) {
        super(bindingComponent, view, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2]);

        this.rootLayout = (ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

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
        // No observable fields are registered, since the local field count passed up is 0, so no
        // field change ever triggers a rebind.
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
        boolean variableSet = true;
        return variableSet;
    }
}
