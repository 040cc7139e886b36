package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps three views: titleView is the tvDate argument, subtitleView is the tvSize argument and
 * nameView is the tvName argument.
 */
public abstract class ItemDetailBaseBinding extends ViewDataBinding {
  // views
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView nameView;

  public static final int STATE_NONE = 0;

  public ItemDetailBaseBinding(Object _bindingComponent, View root_, int _localFieldCount,
      ImageView imageView3, TextView tvDate, TextView tvName, TextView tvSize) {
    super(_bindingComponent, root_, _localFieldCount);
    this.titleView = tvDate;
    this.subtitleView = tvSize;
    this.nameView = tvName;
  }

}
