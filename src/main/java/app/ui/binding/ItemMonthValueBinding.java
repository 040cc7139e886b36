/*
 * Abstract view binding for a row with a month text and a value text, kept as monthText and
 * valueText. DEFAULT_VALUE is 0, assigned in the static block, and is not read in this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemMonthValueBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView monthText;

  public final TextView valueText;

  static {
    DEFAULT_VALUE = 0;
  }

  public ItemMonthValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView monthText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthText = monthText;
    this.valueText = valueText;
  }
}
