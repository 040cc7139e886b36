/*
 * Abstract base for the login provider screen binding. It forwards the root and field count to
 * ViewDataBinding and stores four of the views passed in, leaving setViewModel to the subclass.
 */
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
 * Holds views from the login provider layout. Only the two buttons, the progress bar and the divider are
 * kept as fields.
 */
public abstract class LoginProviderBinding extends ViewDataBinding {
  public final Button btnLoginComEmail;

  public final ProgressBar progressBar;

  public final Button signInButton;

  public final View divider;

  /**
   * LoginProviderBindingImpl passes its slots in exactly this parameter order, so reordering here
   * needs the same change there.
   */
  public LoginProviderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLoginComEmail, CardView cardView, Guideline guideline2, ProgressBar progressBar,
      Button signInButton, TextView tvLogin, TextView tvTitle, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginComEmail = btnLoginComEmail;
    this.progressBar = progressBar;
    this.signInButton = signInButton;
    this.divider = divider;
  }

  /**
   * No field here holds the LoginProviderViewModel; storing it is left to the implementation.
   */
  public abstract void setViewModel(LoginProviderViewModel viewModel);
}
