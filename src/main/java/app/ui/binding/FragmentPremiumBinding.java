package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LoginProviderViewModel;

/**
 * Holds views from the premium layout. Only the two buttons, the progress bar and the divider are
 * kept as fields.
 */
public abstract class FragmentPremiumBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final ProgressBar progressBar;

  public final Button confirmButton;

  public final View divider;

  public FragmentPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, CardView cardView, Guideline guideline, ProgressBar progressBar,
      Button confirmButton, TextView priceText, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.confirmButton = confirmButton;
    this.divider = divider;
  }

  /**
   * No field here holds the LoginProviderViewModel; storing it is left to the implementation.
   */
  public abstract void setViewModel(LoginProviderViewModel viewModel);
}
