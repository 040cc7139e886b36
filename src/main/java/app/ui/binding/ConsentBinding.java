/*
 * Binds a consent layout that has a ScrollView root and no expressions. mapBindings places
 * thirteen slots by view id through viewIdMap, and the private constructor casts them, in order,
 * into the base class parameters. A dirty flag, read and written under this object's lock, tracks
 * whether a rebind is due. The constructor and invalidateAll set it to 1 and request a rebind,
 * executeBindings resets it to 0, and hasPendingBindings only compares it with zero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;

public class ConsentBinding extends ConsentBaseBinding {

    /**
     * Set up once in the static block and shared. It gives twelve ids the slots 1 to 12, and slot
     * 0 is not listed, which is why mapBindings is called with 13.
     */
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Any nonzero value means a rebind is pending.
     */
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.view, 1);
        viewIdMap.put(R.id.guideline2, 2);
        viewIdMap.put(R.id.tvTitle, 3);
        viewIdMap.put(R.id.cardView, 4);
        viewIdMap.put(R.id.tvSubtitle, 5);
        viewIdMap.put(R.id.tvDescription, 6);
        viewIdMap.put(R.id.tvDarkMode, 7);
        viewIdMap.put(R.id.tvComponents, 8);
        viewIdMap.put(R.id.tvAccount, 9);
        viewIdMap.put(R.id.tvBackup, 10);
        viewIdMap.put(R.id.chk_concordo, 11);
        viewIdMap.put(R.id.btn_continue, 12);
    }

    public ConsentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    /**
     * The casts must follow viewIdMap. For example, R.id.chk_concordo is at 11, so bindings[11] is
     * cast to CheckBox and becomes chkConcordo, while R.id.btn_continue at 12 becomes the Button
     * btnContinue. If a slot were swapped, the cast would throw or the wrong view would be stored.
     */
    private ConsentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[12],
                (CardView) bindings[4],
                (CheckBox) bindings[11],
                (Guideline) bindings[2],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (View) bindings[1]);
        this.dirtyFlags = -1L;
        // Slot 0 is not in viewIdMap. It is taken as the ScrollView, and its tag is cleared next.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        // Shares the lock with executeBindings and hasPendingBindings, so the rebind requested
        // below observes the pending flag.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observed fields to super, so this always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is all this method does, which makes hasPendingBindings return false
        // afterwards.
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, though no value is kept.
        boolean variableSet = true;
        return variableSet;
    }
}
