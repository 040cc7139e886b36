/*
 * Abstract binding base for a screen with an app bar, a toolbar, a RecyclerView and text views. Of
 * the seven views the constructor receives, it keeps three as fields: the list, the toolbar and
 * the nullable total text view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListaToolbarBaseBinding extends ViewDataBinding {

    @Nullable
    public final TextView tvTotal;

    @NonNull
    public final RecyclerView lista;
    public final Toolbar toolbar;



    public ListaToolbarBaseBinding(final Object bindingComponent, final View view, final int localFieldCount, final AppBarLayout appBar,
                                      final LinearLayout linearLayout, final RecyclerView lstPagamentos, final TextView textView10,
                                      final TextView textView9, final Toolbar toolbar, final TextView tvTotal) {
        super(bindingComponent, view, localFieldCount);
        // lstPagamentos is stored as lista, so subclasses reach the list under that name.
        this.lista = lstPagamentos;
        this.toolbar = toolbar;
        this.tvTotal = tvTotal;
    }
}
