/*
 * Binds a totals card layout with a MaterialCardView root and no binding expressions. mapBindings
 * fills eight slots using viewIdMap, and the private constructor casts them into the base class,
 * with slot 0 as the card. A lock-guarded dirty flag marks a pending rebind: the constructor and
 * invalidateAll set it to 1 and call requestRebind, and executeBindings sets it to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;
import com.google.android.material.card.MaterialCardView;

public class TotalCardBinding extends TotalCardBaseBinding {

    /**
     * Filled once and shared. Seven ids take slots 1 to 7, and slot 0 is not listed, so
     * mapBindings receives 8.
     */
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layoutTotal, 1);
        viewIdMap.put(R.id.tvTotalEmAbertoDescricao, 2);
        viewIdMap.put(R.id.tvValorTotalEmAberto, 3);
        viewIdMap.put(R.id.tvGastoMesDescricao, 4);
        viewIdMap.put(R.id.tvGastoNoMes, 5);
        viewIdMap.put(R.id.tvLimiteDisponivelDescricao, 6);
        viewIdMap.put(R.id.tvLimiteDisponivel, 7);
    }

    public TotalCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private TotalCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ids differ from the field names, so the index is what connects them. For example,
        // R.id.tvGastoNoMes maps to 5, so bindings[5] fills the gastoNoMes parameter.
        // R.id.tvValorTotalEmAberto maps to 3, so bindings[3], the last argument, becomes
        // valorTotalEmAberto.
        super(bindingComponent, root, 0,
                (MaterialCardView) bindings[0],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        // Overwritten under the lock before any rebind is requested.
        this.dirtyFlags = -1L;
        // Clears the root card's tag, which the base constructor has already stored in cardView.
        this.cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Takes the lock that executeBindings and hasPendingBindings also take, so the pending
        // state is seen by the rebind requested next.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, because 0 was passed to super, so changes never cause a rebind.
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
            // Same value as the constructor, so invalidating leaves the binding as if newly built.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable as set without keeping it.
        boolean variableSet = true;
        return variableSet;
    }
}
