/*
 * Abstract base that forwards the binding component, root and field count to ViewDataBinding and
 * stores the label view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.controles.RoundedLayout;

/**
 * Keeps only label as a field. btnCor and nome arrive by position from CategoryRowBinding.
 */
public abstract class CategoryRowBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;

    /**
     * Argument order is btnCor, nome, label; CategoryRowBinding casts its slots to match this
     * order.
     */
    public CategoryRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RoundedLayout btnCor, TextView nome, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
}
