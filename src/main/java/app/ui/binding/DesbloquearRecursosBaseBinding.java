package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import app.viewmodel.BillingViewModel;

/**
 * Base for an unlock screen with four text views and three variables: titulo, model and activity.
 */
public abstract class DesbloquearRecursosBaseBinding extends ViewDataBinding {

    /**
     * The four phrases are kept in order as textoUm to textoQuatro.
     */
    public DesbloquearRecursosBaseBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                             final androidx.appcompat.widget.AppCompatTextView phrase1,
                                             final androidx.appcompat.widget.AppCompatTextView phrase2,
                                             final androidx.appcompat.widget.AppCompatTextView phrase3,
                                             final androidx.appcompat.widget.AppCompatTextView phrase4) {
        super(bindingComponent, view, localFieldCount);
        this.textoUm = phrase1;
        this.textoDois = phrase2;
        this.textoTres = phrase3;
        this.textoQuatro = phrase4;
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textoUm;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textoDois;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textoTres;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textoQuatro;

    /**
     * These fields are set only by the subclass setters and stay null until then.
     */
    public String titulo;
    public abstract void setTitulo(@Nullable String obj);

    /**
     * Holds the UI state of one item from BillingViewModel.
     */
    public BillingViewModel.SkuUiState model;

    public abstract void setModel(@Nullable BillingViewModel.SkuUiState entity);

    public TelaDesbloquearRecursosActivity activity;
    public abstract void setActivity(@Nullable TelaDesbloquearRecursosActivity activity);
}
