/*
 * Concrete binding for the sign-in dialog. The constructor maps the inflated views by id into an
 * array, hands the typed views to DialogSignInBinding, tags the root with itself and schedules a
 * first rebind. It binds no variables or observables, so executeBindings only clears dirtyFlags
 * and setVariable returns true for any id.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;

public class DialogSignInBindingImpl extends DialogSignInBinding {

    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
     * layout, so these four ids take slots 1 to 4 and the array has 5 entries.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvMensagem, 2);
        sViewsWithIds.put(R.id.sign_in_button, 3);
        sViewsWithIds.put(R.id.tvAgoraNao, 4);
    }
    public DialogSignInBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogSignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.common.SignInButton) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets the data binding library
        // find this instance again from the view.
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
