/*
 * Binds a credit card item whose root is a MaterialCardView and which has no binding expressions.
 * mapBindings fills twenty-one slots from the root by id through viewIdMap, and the private
 * constructor casts them into the base class. The root is slot 0 and becomes cardView, so it has
 * no separate root field. A dirty flag under this object's lock follows the usual cycle: the
 * constructor and invalidateAll set it to 2 and request a rebind, executeBindings clears it, and
 * hasPendingBindings tests it against zero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;
import com.google.android.material.card.MaterialCardView;

public class CreditCardBinding extends CreditCardBaseBinding {

    /**
     * Filled once in the static block and shared by all instances. Twenty ids take slots 1 to 20,
     * and slot 0 is missing from the map, so mapBindings is asked for 21 slots.
     */
    public static final SparseIntArray viewIdMap;

    /**
     * Nonzero while a rebind is pending, zero after executeBindings.
     */
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layoutCartao, 1);
        viewIdMap.put(R.id.layoutTopo, 2);
        viewIdMap.put(R.id.nome, 3);
        viewIdMap.put(R.id.layoutLimitedisponivel, 4);
        viewIdMap.put(R.id.tvLimiteDisponivel, 5);
        viewIdMap.put(R.id.saldo, 6);
        viewIdMap.put(R.id.layoutBancoBandeira, 7);
        viewIdMap.put(R.id.tvBancoBandeira, 8);
        viewIdMap.put(R.id.tvTextoTotalDevido, 9);
        viewIdMap.put(R.id.tvTotalDevido, 10);
        viewIdMap.put(R.id.layoutInformacoes, 11);
        viewIdMap.put(R.id.vencimentoFatura, 12);
        viewIdMap.put(R.id.valorFatura, 13);
        viewIdMap.put(R.id.proximoVencimento, 14);
        viewIdMap.put(R.id.proximoMes, 15);
        viewIdMap.put(R.id.tvMensagem, 16);
        viewIdMap.put(R.id.progressBar, 17);
        viewIdMap.put(R.id.layoutBotoes, 18);
        viewIdMap.put(R.id.btnNovoLembrete, 19);
        viewIdMap.put(R.id.btnNovaCompra, 20);
    }

    public CreditCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, viewIdMap));
    }

    /**
     * The argument order is the base constructor's, not the slot order. For example, bindings[20]
     * (R.id.btnNovaCompra) comes first as btnNovaCompra, and bindings[19] (R.id.btnNovoLembrete)
     * comes second. Each index has to equal the value viewIdMap gives that id, or a cast fails or
     * the wrong view is stored.
     */
    private CreditCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[20],
                (Button) bindings[19],
                (MaterialCardView) bindings[0],
                (RelativeLayout) bindings[7],
                (LinearLayout) bindings[18],
                (RelativeLayout) bindings[1],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[4],
                (RelativeLayout) bindings[2],
                (TextView) bindings[3],
                (ProgressBar) bindings[17],
                (TextView) bindings[15],
                (TextView) bindings[14],
                (TextView) bindings[6],
                (TextView) bindings[8],
                (TextView) bindings[5],
                (TextView) bindings[16],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[13],
                (TextView) bindings[12]);
        // Replaced below under the lock before any rebind is requested.
        this.dirtyFlags = -1L;
        // cardView is read here after super stored it, since the base class is the one that
        // assigned it. This clears the root card's tag.
        this.cardView.setTag(null);
        // Makes DataBindingUtil.getBinding on the root view return this object.
        root.setTag(R.id.dataBinding, this);
        // Set under the lock that executeBindings and hasPendingBindings share, so the requested
        // rebind sees a nonzero flag.
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since 0 observed fields were passed to super, so this always
        // returns false.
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
            // Matches the constructor's value, so invalidating puts the binding back to its
            // just-built state.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
