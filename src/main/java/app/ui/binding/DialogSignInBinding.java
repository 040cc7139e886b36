/*
 * Abstract view binding for the sign-in dialog layout that keeps references to the sign-in button
 * and the not-now text. The toolbar and message text passed to the constructor are accepted but
 * not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.common.SignInButton;

public abstract class DialogSignInBinding extends ViewDataBinding {
  public final SignInButton signInButton;

  public final TextView notNowText;

  public DialogSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SignInButton signInButton, Toolbar toolbar, TextView notNowText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signInButton = signInButton;
    this.notNowText = notNowText;
  }
}
