package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps three views: dateView is the tvDate argument, sizeView is the tvSize argument and
 * nameView is the tvName argument.
 */
public abstract class ItemDetailBaseBinding extends ViewDataBinding {
  // views
  public final TextView dateView;
  public final TextView sizeView;
  public final TextView nameView;

  public static final int STATE_NONE = 0;

  public ItemDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView3, TextView tvDate, TextView tvName, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateView = tvDate;
    this.sizeView = tvSize;
    this.nameView = tvName;
  }

}
