/*
 * Abstract view binding for an item with an image and a text view, both kept as public fields.
 * DEFAULT_VALUE is set to 0 in a static block and is not read in this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemImageTextBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final ImageView image;

  public final TextView text;

  static {
    DEFAULT_VALUE = 0;
  }

  public ItemImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.text = text;
  }
}
