/*
 * Binds an activation layout whose views carry no expressions. The public constructor has
 * ViewDataBinding.mapBindings fill ten slots from the root, using viewIdMap to place each view id,
 * and the private constructor casts those slots into the base class fields. A dirty flag word
 * marks a pending rebind and is read and written under this object's lock. The constructor and
 * invalidateAll set it and call requestRebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;
import com.lanrarix.controles.ProgressButton;

public class ActivationBinding extends ActivationBaseBinding {

    /**
     * Shared by every instance and filled once in the static block. It maps a view id to the slot
     * mapBindings stores that view in. Ids take slots 1 to 9 and slot 0 is not listed, which is
     * why mapBindings is asked for 10 slots.
     */
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Zero means nothing is pending, and any other value means a rebind is still due.
     */
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.view, 1);
        viewIdMap.put(R.id.guideline2, 2);
        viewIdMap.put(R.id.tvTitle, 3);
        viewIdMap.put(R.id.cardView, 4);
        viewIdMap.put(R.id.tvMensagem, 5);
        viewIdMap.put(R.id.tvEmail, 6);
        viewIdMap.put(R.id.btnReenviarLink, 7);
        viewIdMap.put(R.id.btnValidarAtivacao, 8);
        viewIdMap.put(R.id.btnEntrarOutraConta, 9);
    }

    public ActivationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    /**
     * Each cast must match the slot its id was given. For example, viewIdMap puts
     * R.id.btnEntrarOutraConta at 9, so bindings[9] is cast to Button and fills the first Button
     * parameter. A wrong index would throw ClassCastException or wire the wrong view.
     */
    private ActivationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[9],
                (Button) bindings[7],
                (ProgressButton) bindings[8],
                (CardView) bindings[4],
                (Guideline) bindings[2],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (View) bindings[1]);
        // The -1 is overwritten under the lock below before requestRebind runs, so later calls
        // only see the value set there.
        this.dirtyFlags = -1L;
        // Slot 0 has no entry in viewIdMap. It is read as the ScrollView, and its tag is then
        // cleared.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Storing this under R.id.dataBinding lets DataBindingUtil.getBinding return this object
        // when given the root view.
        root.setTag(R.id.dataBinding, this);
        // This takes the same lock as executeBindings and hasPendingBindings, so the rebind
        // requested next sees the value 2, and hasPendingBindings reports true until that rebind
        // clears it.
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, since 0 was passed to super as the local field count, so
        // no change ever triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Returns true for any id and value without storing anything, as the class has no variable
     * fields.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
