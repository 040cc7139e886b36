/*
 * Abstract base for the sign-up binding, holding the logo, submit button, four text edits with
 * their input layouts, the field group and a divider view as final fields, plus a
 * RegisterViewModel field that subclasses fill through setModel(). The constructor is handed
 * sixteen views and keeps twelve of them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.RegisterViewModel;

import com.lanrarix.controles.ProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignUpBaseBinding extends ViewDataBinding {
  // views
  public final ImageView logoImage;
  public final ProgressButton submitButton;
  public final TextInputEditText nameInput;
  public final TextInputEditText emailInput;
  public final TextInputEditText passwordInput;
  public final TextInputEditText confirmInput;
  public final Group fieldGroup;
  public final TextInputLayout nameLayout;
  public final TextInputLayout emailLayout;
  public final TextInputLayout passwordLayout;
  public final TextInputLayout confirmLayout;
  public final View dividerView;
  // variables
  public RegisterViewModel viewModel;

  public SignUpBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, ProgressButton submitButton, CardView cardView,
      TextInputEditText apelidoEdit, TextInputEditText emailEdit, TextInputEditText nomeEdit,
      TextInputEditText uidEdit, Group groupFields, Guideline guideline2, TextInputLayout tilConfirmarSenha,
      TextInputLayout tilEmail, TextInputLayout tilNome, TextInputLayout tilSenha, TextView tvSubTitle,
      TextView tvTitle, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.submitButton = submitButton;
    // Field names differ from the arguments: nameInput is apelidoEdit, passwordInput is nomeEdit
    // and confirmInput is uidEdit, which is why SignUpBinding's watchers write apelido, nome and
    // uid.
    this.nameInput = apelidoEdit;
    this.emailInput = emailEdit;
    this.passwordInput = nomeEdit;
    this.confirmInput = uidEdit;
    this.fieldGroup = groupFields;
    // Layouts follow the same pairing: nameLayout is tilNome, passwordLayout tilSenha and
    // confirmLayout tilConfirmarSenha.
    this.nameLayout = tilNome;
    this.emailLayout = tilEmail;
    this.passwordLayout = tilSenha;
    this.confirmLayout = tilConfirmarSenha;
    this.dividerView = view;
  }

  /**
   * SignUpBinding implements this by storing the model, setting its 0x2 bit and requesting a
   * rebind.
   */
  public abstract void setModel(RegisterViewModel viewModel);

}
