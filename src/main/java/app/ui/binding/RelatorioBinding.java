/*
 * Concrete binding for three buttons in a LinearLayout, built on BotoesBaseBinding. mapBindings
 * fills four slots: the root at 0, btnRelatorioMensal at 1, btnRelatorioDiario at 2 and
 * btnRelatorioPorCategoria at 3. The private constructor passes those slots to the base
 * constructor, keeps the root, tags the view, marks one pass pending and requests a rebind.
 * executeBindings just clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.R;

public class RelatorioBinding extends BotoesBaseBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.btnRelatorioMensal, 1);
        VIEW_IDS.put(R.id.btnRelatorioDiario, 2);
        VIEW_IDS.put(R.id.btnRelatorioPorCategoria, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public RelatorioBinding(@NonNull final DataBindingComponent bindingComponent,
                       @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEW_IDS));
    }

    private RelatorioBinding(final DataBindingComponent bindingComponent, final View view,
                             final Object[] bindings) {
        // The base constructor takes btnRelatorioDiario before btnRelatorioMensal, hence slot 2
        // ahead of slot 1, then slot 3.
        super(bindingComponent, view, 0,
                (Button) bindings[2],
                (Button) bindings[1],
                (Button) bindings[3]);

        this.rootLayout = (LinearLayout) bindings[0];

        this.rootLayout.setTag(null);

        // Registering this under R.id.dataBinding lets DataBindingUtil.getBinding return it for
        // the root view.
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
        // Returns true for any id without storing the value, since this class holds no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
