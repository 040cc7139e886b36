/*
 * Abstract base for the add-category form binding. It forwards the binding component, root and
 * field count to ViewDataBinding, stores five of the views and declares the NamedValue view model
 * that the subclass binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.model.NamedValue;

import com.lanrarix.controles.EditTextCustom;
import com.lanrarix.controles.RoundedLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds views from a layout whose bound variable is a NamedValue. Of the views passed in, five are
 * kept as fields.
 */
public abstract class FragmentAddCategoriaBinding extends ViewDataBinding {
  public final RoundedLayout roundedLayout;

  public final Button saveButton;

  public final EditTextCustom editText;

  public final View divider;

  public final TextInputLayout inputLayout;

  /**
   * Read by the implementation's text callback and executeBindings; it is null until setViewModel
   * is called.
   */
  public NamedValue viewModel;

  /**
   * scrollView is the only view argument not stored, so it cannot be reached through this class.
   */
  public FragmentAddCategoriaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedLayout roundedLayout, Button saveButton, EditTextCustom editText, View divider,
      TextInputLayout inputLayout, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundedLayout = roundedLayout;
    this.saveButton = saveButton;
    this.editText = editText;
    this.divider = divider;
    this.inputLayout = inputLayout;
  }

  /**
   * Abstract; each implementation decides how a new NamedValue is stored and when the views are
   * rebound.
   */
  public abstract void setViewModel(NamedValue viewModel);
}
