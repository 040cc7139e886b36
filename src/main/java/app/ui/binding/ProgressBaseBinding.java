package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps the views passed in: progressBar is the progressButton argument and titleView the
 * textTitle argument.
 */
public abstract class ProgressBaseBinding extends ViewDataBinding {
  // views
  public final ProgressBar progressBar;
  public final TextView titleView;

  public static final int DEFAULT_INDEX = 0;

  public ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressButton, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressButton;
    this.titleView = textTitle;
  }

}
