/*
 * Abstract ViewDataBinding base for the progress_button layout, keeping its progress bar and title
 * text view as final fields; the static inflate() returns a binding for a newly inflated copy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.R;

public abstract class ProgressBaseBinding extends ViewDataBinding {
  // views
  public final ProgressBar progressBar;
  public final TextView titleView;

  public static final int DEFAULT_INDEX = 0;

  public ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressButton, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // progressBar takes the progressButton argument and titleView the textTitle argument.
    this.progressBar = progressButton;
    this.titleView = textTitle;
  }

  /**
   * Inflates layout progress_button and binds it, as the generated binding classes do.
   */
  public static ProgressBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The default binding component is passed, and root is attached only when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.progress_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
