/*
 * Abstract ViewDataBinding base for the inventory screen; its constructor receives the app bar,
 * recycler view, toolbar and tvNenhumItem text view along with the binding component, root view
 * and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class InventoryBaseBinding extends ViewDataBinding {
  public InventoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RecyclerView inappInventory, Toolbar toolbar, TextView tvNenhumItem) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
