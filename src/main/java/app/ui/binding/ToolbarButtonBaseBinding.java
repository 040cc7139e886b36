/*
 * Abstract ViewDataBinding base whose constructor takes the app bar, new-item button and toolbar
 * views along with the binding component, root view and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarButtonBaseBinding extends ViewDataBinding {
  public ToolbarButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Button btnNewItem, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
