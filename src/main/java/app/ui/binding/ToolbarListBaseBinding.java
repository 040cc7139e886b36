/*
 * Abstract ViewDataBinding base that PurchaseSuccessBinding extends; its constructor stores the
 * close button, root coordinator, list, toolbar and total-value text in final fields, each set
 * once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Keeps five of the nine views passed in. button is btnClose, coordinatorLayout is
 * coordinanLayout, and recyclerView is list.
 */
public abstract class ToolbarListBaseBinding extends ViewDataBinding {
  // views
  public final Button button;
  /**
   * PurchaseSuccessBinding passes its root slot here and clears that view's tag through this
   * field.
   */
  public final CoordinatorLayout coordinatorLayout;
  public final RecyclerView recyclerView;
  /**
   * Typed as MaterialToolbar, unlike the plain Toolbar taken by the other toolbar bases.
   */
  public final MaterialToolbar toolbar;
  public final TextView tvValorTotal;

  public ToolbarListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar,
      Button btnClose,
      CoordinatorLayout coordinanLayout,
      ImageView imgSuccess,
      RecyclerView list,
      MaterialToolbar toolbar,
      TextView tvCompraCadastradaSucesso,
      TextView tvTotal,
      TextView tvValorTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = btnClose;
    this.coordinatorLayout = coordinanLayout;
    this.recyclerView = list;
    this.toolbar = toolbar;
    this.tvValorTotal = tvValorTotal;
  }

}
