/*
 * Concrete binding for a row with a text view and an image, built on ImageTextBaseBinding.
 * VIEW_IDS puts tvText in slot 1 and imgNext in slot 2, and the base constructor takes the image
 * before the text, so the private constructor passes slot 2 first. After keeping the root and
 * tagging the view, it sets dirtyFlags to 1 and requests a rebind, whose executeBindings only
 * clears the flag.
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

public class NextItemBinding extends ImageTextBaseBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tvText, 1);
        VIEW_IDS.put(R.id.imgNext, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public NextItemBinding(@NonNull final DataBindingComponent bindingComponent,
                           @NonNull final View view) {
        // mapBindings needs three slots: the root at 0 plus the two mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEW_IDS));
    }

    private NextItemBinding(final DataBindingComponent bindingComponent, final View view,
                            final Object[] bindings) {
        super(bindingComponent, view, 0,
                (ImageView) bindings[2],
                (TextView) bindings[1]);


        this.rootLayout = (ConstraintLayout) bindings[0];

        // Clears the root's tag once the root has been taken from the mapped array.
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
        // Marks the binding dirty again before scheduling a pass; hasPendingBindings reports true
        // until executeBindings resets the flag to 0.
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
