/*
 * Binding for the category row layout. The view constructor maps the layout into a four-slot
 * array, and the private constructor casts the slots into the base class and root field, then
 * marks a pending pass. executeBindings writes label's text when its flag bits are set, and
 * invalidateAll raises the same flag again. The binding has no variables or observed fields, so
 * label is written only on the first pass and after invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrarix.R;
import com.lanrarix.controles.RoundedLayout;

public class CategoryRowBinding extends CategoryRowBaseBinding {

    /**
     * Shared across instances and filled once in the static block; it tells mapBindings which slot
     * each view id goes in.
     */
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Set to -1 and then to 2 within the constructor, so a new binding always reports pending
     * work.
     */
    public long dirtyFlags;

    static {
        // Slots start at 2, because slot 0 is the root layout and slot 1 is label, which has no
        // entry here. The count of 4 below covers slots 0 to 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btnCor, 2);
        viewIdMap.put(R.id.nome, 3);
    }

    public CategoryRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private CategoryRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RoundedLayout) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // label comes from slot 1 rather than from an id in viewIdMap. Its tag is reset here,
        // after the super call has assigned it.
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Flag 2 falls inside the mask 3 used in executeBindings (2 & 3 = 2), so the first
            // pass after construction updates label.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock and then used outside it, so a flag set
        // during the update is kept for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(label, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so this stays true from construction until the first
            // executeBindings clears the flags.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework nothing changed, as this binding observes no fields.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any other bits; since executeBindings tests the mask 3, the
            // next pass writes label again.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
