/*
 * Abstract binding base for a selection layout with a text view, a button and a RecyclerView,
 * exposed as texto, botao and lista. It also offers a static factory that creates an instance from
 * a layout resource with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

public abstract class ListaBaseBinding extends ViewDataBinding {

    public static final int TITLE_VERSION;

    @NonNull
    public final TextView texto;

    @NonNull
    public final AppCompatButton botao;

    @NonNull
    public final RecyclerView lista;

    static {
        TITLE_VERSION = 0;
    }

    public ListaBaseBinding(final Object bindingComponent, final View view, final int localFieldCount, final AppCompatButton button,
                               final RecyclerView recycler, final TextView text) {
        super(bindingComponent, view, localFieldCount);
        // The constructor takes button, recycler, text in that order, which differs from the order
        // the fields are declared in.
        this.botao = button;
        this.lista = recycler;
        this.texto = text;
    }

    /**
     * Inflates layout lista_selecao and binds it, as the generated binding classes do.
     */
    public static ListaBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal is generic, so its result is cast to ListaBaseBinding on return; a
        // layout whose binding is another type fails here with ClassCastException.
        return ViewDataBinding.inflateInternal(inflater, R.layout.lista_selecao, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
