/*
 * Holds the views of a credit card item that other code fills in: fourteen of the twenty-four
 * constructor arguments become public final fields. These are a MaterialCardView, two Buttons, a
 * LinearLayout, a ProgressBar and nine TextViews. The first three arguments go to ViewDataBinding.
 * Several RelativeLayout and LinearLayout arguments are accepted but kept in no field. A subclass
 * locates every view in the inflated layout and passes it here once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CreditCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNovaCompra;

    @NonNull
    public final Button btnNovoLembrete;

    /**
     * Also the root of the item, since the subclass passes slot 0 for it.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final LinearLayout layoutBotoes;

    @NonNull
    public final TextView nome;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView proximoMes;

    @NonNull
    public final TextView proximoVencimento;

    @NonNull
    public final TextView saldo;

    @NonNull
    public final TextView tvBancoBandeira;

    @NonNull
    public final TextView tvMensagem;

    @NonNull
    public final TextView tvTotalDevido;

    @NonNull
    public final TextView valorFatura;

    @NonNull
    public final TextView vencimentoFatura;

    /**
     * It is assigned in a static block rather than inline, so it is not a compile-time constant,
     * and code in other classes reads it at run time. Its value is 0.
     */
    public final static int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public CreditCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button btnNovaCompra, Button btnNovoLembrete, MaterialCardView cardView,
                                 RelativeLayout layoutBancoBandeira, LinearLayout layoutBotoes,
                                 RelativeLayout layoutCartao, LinearLayout layoutInformacoes,
                                 LinearLayout layoutLimitedisponivel, RelativeLayout layoutTopo, TextView nome,
                                 ProgressBar progressBar, TextView proximoMes, TextView proximoVencimento,
                                 TextView saldo, TextView tvBancoBandeira, TextView tvLimiteDisponivel,
                                 TextView tvMensagem, TextView tvTextoTotalDevido, TextView tvTotalDevido,
                                 TextView valorFatura, TextView vencimentoFatura) {
        // Runs first, as Java requires, so the base binding exists before the fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNovaCompra = btnNovaCompra;
        this.btnNovoLembrete = btnNovoLembrete;
        this.cardView = cardView;
        this.layoutBotoes = layoutBotoes;
        // Field names follow the constructor parameters, not ViewDataBinding, so renaming a
        // parameter does not rename its field.
        this.nome = nome;
        this.progressBar = progressBar;
        this.proximoMes = proximoMes;
        this.proximoVencimento = proximoVencimento;
        this.saldo = saldo;
        this.tvBancoBandeira = tvBancoBandeira;
        this.tvMensagem = tvMensagem;
        this.tvTotalDevido = tvTotalDevido;
        this.valorFatura = valorFatura;
        this.vencimentoFatura = vencimentoFatura;
    }
}
