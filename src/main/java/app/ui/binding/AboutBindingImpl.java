/*
 * Binds the about screen layout, which holds no variables. The constructor finds the views, hands
 * them to AboutBinding and schedules one binding pass, after which executeBindings only clears the
 * dirty flags. hasPendingBindings, executeBindings and invalidateAll all read or write mDirtyFlags
 * under this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;

/**
 * Static screen: nothing is bound or observed, so onFieldChange always returns false. The only dirty bit is
 * 0x2, for the first pass.
 */
public class AboutBindingImpl extends AboutBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for the
     * root ScrollView.
     */
    public static final SparseIntArray sViewsWithIds;
    public final ScrollView mboundView0;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports work even before the
     * constructor narrows it to the first-pass bit.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.guideline2, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.tvVersao, 5);
        sViewsWithIds.put(R.id.textView2, 6);
        sViewsWithIds.put(R.id.textView3, 7);
        sViewsWithIds.put(R.id.btnAvaliarAplicativo, 8);
        sViewsWithIds.put(R.id.btn_back, 9);
    }

    public AboutBindingImpl(DataBindingComponent component, View view) {
        // 10 is the slot count: the root plus the nine ids in sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, sViewsWithIds));
    }

    private AboutBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (Button) bindings[8], (ImageView) bindings[9], (CardView) bindings[4], (Guideline) bindings[2], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[5], (View) bindings[1]);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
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
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
