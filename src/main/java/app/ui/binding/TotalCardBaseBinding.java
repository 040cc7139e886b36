/*
 * Holds the views of a totals card: the root MaterialCardView and three value TextViews, kept as
 * public final fields. The constructor takes eleven arguments, three for ViewDataBinding and eight
 * views, from which it keeps four. A subclass passes the views after mapping them from the
 * inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class TotalCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView gastoNoMes;

    @NonNull
    public final TextView limiteDisponivel;

    @NonNull
    public final TextView valorTotalEmAberto;

    /**
     * A static block sets it to 0. Because of that it is not a compile-time constant, and other
     * classes read it at run time.
     */
    public final static int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public TotalCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                MaterialCardView cardView, ConstraintLayout layoutTotal,
                                TextView tvGastoMesDescricao, TextView gastoNoMes, TextView limiteDisponivel,
                                TextView tvLimiteDisponivelDescricao, TextView tvTotalEmAbertoDescricao,
                                TextView valorTotalEmAberto) {
        // Comes before the field assignments, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.gastoNoMes = gastoNoMes;
        this.limiteDisponivel = limiteDisponivel;
        this.valorTotalEmAberto = valorTotalEmAberto;
    }
}
