/*
 * Abstract binding base that holds four non-null text views fixed at construction, plus three
 * bindable variables: a title string, a SKU UI state from BillingViewModel and the hosting
 * activity. Each variable is a public field paired with an abstract setter that a concrete
 * subclass implements, so the subclass decides what setting a value does to the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import app.viewmodel.BillingViewModel;

public abstract class DesbloquearRecursosBaseBinding extends ViewDataBinding {

    /**
     * The four text views are kept in order as removeAdsView to titleView.
     */
    public DesbloquearRecursosBaseBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                             final androidx.appcompat.widget.AppCompatTextView removeAdsView,
                                             final androidx.appcompat.widget.AppCompatTextView descriptionView,
                                             final androidx.appcompat.widget.AppCompatTextView priceView,
                                             final androidx.appcompat.widget.AppCompatTextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.removeAdsView = removeAdsView;
        this.descriptionView = descriptionView;
        this.priceView = priceView;
        this.titleView = titleView;
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView removeAdsView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView descriptionView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    /**
     * Starts null and holds a value only once a setter or a caller assigns it.
     */
    public String titulo;
    public abstract void setTitulo(@Nullable String titulo);

    public BillingViewModel.SkuUiState model;

    /**
     * Accepts null, as the annotation allows; how the views react to a null state is left to the
     * implementing subclass.
     */
    public abstract void setModel(@Nullable BillingViewModel.SkuUiState entity);

    /**
     * Same pattern as titulo and model: a public field with an abstract setter that also accepts
     * null.
     */
    public TelaDesbloquearRecursosActivity activity;
    public abstract void setActivity(@Nullable TelaDesbloquearRecursosActivity activity);
}
