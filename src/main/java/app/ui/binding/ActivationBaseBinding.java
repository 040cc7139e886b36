/*
 * Holds the views of an activation layout that other code reads directly. The constructor takes
 * twelve arguments: it passes the first three to ViewDataBinding and keeps five of the views as
 * public final fields. A subclass finds these views in the inflated layout and passes them in, so
 * each field is set once and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.controles.ProgressButton;

public abstract class ActivationBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button btnEntrarOutraConta;

    @NonNull
    public final Button btnReenviarLink;

    @NonNull
    public final ProgressButton btnValidarAtivacao;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final View view;

    public ActivationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button btnEntrarOutraConta, Button btnReenviarLink, ProgressButton btnValidarAtivacao,
                                 CardView cardView, Guideline guideline2, TextView tvEmail, TextView tvMensagem,
                                 TextView tvTitle, View view) {
        // Java requires super to run first, so the base binding is set up before any view field
        // here is written.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEntrarOutraConta = btnEntrarOutraConta;
        this.btnReenviarLink = btnReenviarLink;
        this.btnValidarAtivacao = btnValidarAtivacao;
        this.tvEmail = tvEmail;
        this.view = view;
    }
}
