/*
 * Abstract view binding for the login screen. It stores typed references to the buttons, the email
 * and password fields and their layouts, the field group, the progress bar and the divider, plus
 * the LoginViewModel variable. The card view, guideline and three text views passed in are not
 * kept. The concrete subclass sets viewModel through setViewModel, which records it and schedules
 * a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LoginViewModel;

import com.lanrarix.controles.ProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final ProgressButton loginButton;

  public final Button registerButton;

  public final TextInputEditText emailInput;

  public final TextInputEditText passwordInput;

  public final Group fieldsGroup;

  public final ProgressBar progressBar;

  public final TextInputLayout emailLayout;

  public final TextInputLayout passwordLayout;

  public final Button forgotPasswordButton;

  public final View divider;

  /**
   * Read by executeBindings and by the two inverse listeners in the subclass. It stays null until
   * setViewModel runs, and until then those readers skip the usuario entirely.
   */
  public LoginViewModel viewModel;

  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ProgressButton loginButton, Button registerButton, CardView cardView,
      TextInputEditText emailInput, TextInputEditText passwordInput, Group fieldsGroup,
      Guideline guideline2, ProgressBar progressBar, TextInputLayout emailLayout,
      TextInputLayout passwordLayout, Button forgotPasswordButton, TextView loginText,
      TextView noAccountText, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.fieldsGroup = fieldsGroup;
    this.progressBar = progressBar;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.forgotPasswordButton = forgotPasswordButton;
    this.divider = divider;
  }

  /**
   * Implementations must store the model and mark the binding dirty, so the fields are refilled
   * from the new model's usuario.
   */
  public abstract void setViewModel(LoginViewModel viewModel);
}
