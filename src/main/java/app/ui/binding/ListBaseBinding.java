/*
 * Abstract ViewDataBinding base for the lista_itens layout, keeping its recycler view and title
 * text view as final fields; the static inflate() returns a binding for a newly inflated copy of
 * that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

public abstract class ListBaseBinding extends ViewDataBinding {
  // views
  public final RecyclerView recyclerView;
  public final TextView titleView;

  public static final int ROOT_INDEX = 0;

  public ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  /**
   * Inflates layout lista_itens and binds it, as the generated binding classes do.
   */
  public static ListBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.lista_itens, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
