/*
 * Concrete binding for a layout with an app bar, a toolbar, a linear layout, two text views, a
 * total text view and a RecyclerView, built on ListaToolbarBaseBinding. mapBindings fills an
 * eight-slot array, with the root in slot 0 and the seven mapped views in slots 1 to 7. The
 * private constructor reorders them into the base constructor's parameter order, keeps the
 * ConstraintLayout root, tags the view and requests one rebind. Binding passes only reset
 * dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;
import com.google.android.material.appbar.AppBarLayout;

public class PagamentosBinding extends ListaToolbarBaseBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // These slot numbers decide which bindings index each view lands in; the private
        // constructor's casts must match them, or a cast fails or the wrong view is stored.
        VIEW_IDS.put(R.id.linearLayout, 1);
        VIEW_IDS.put(R.id.textView9, 2);
        VIEW_IDS.put(R.id.textView10, 3);
        VIEW_IDS.put(R.id.tvTotal, 4);
        VIEW_IDS.put(R.id.appBar, 5);
        VIEW_IDS.put(R.id.toolbar, 6);
        VIEW_IDS.put(R.id.lstPagamentos, 7);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public PagamentosBinding(@NonNull final DataBindingComponent bindingComponent,
                            @NonNull final View view) {
        // Eight slots: the root plus seven views, one more than the highest index, 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, VIEW_IDS));
    }

    private PagamentosBinding(final DataBindingComponent bindingComponent, final View view,
                              final Object[] bindings) {
        // The arguments follow the superclass parameter order. tvTotal is slot 4 and
        // lstPagamentos (slot 7) ends up as lista.
        super(bindingComponent, view, 0,
                (AppBarLayout) bindings[5],
                (LinearLayout) bindings[1],
                (RecyclerView) bindings[7],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (Toolbar) bindings[6],
                (TextView) bindings[4]);


        this.rootLayout = (ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        view.setTag(R.id.dataBinding, this);
        // The lock guards dirtyFlags, which hasPendingBindings and invalidateAll also read and
        // write under the same monitor.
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
        // Returns false because nothing observable is registered; the local field count passed up
        // is 0.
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
