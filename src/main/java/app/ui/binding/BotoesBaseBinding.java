/*
 * Abstract base for a binding over a layout with three report buttons; the constructor passes only
 * the component, root view and local field count up to ViewDataBinding and keeps no view field of
 * its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class BotoesBaseBinding extends ViewDataBinding {

    public BotoesBaseBinding(final Object bindingComponent, final View view, final int localFieldCount, final Button btnRelatorioDiario,
                                final Button btnRelatorioMensal, final Button btnRelatorioPorCategoria) {
        super(bindingComponent, view, localFieldCount);
    }
}
