package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.controles.ProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.viewmodel.EmailViewModel;

/**
 * Base for the register screen binding. registerViewModel is mutable and is set through
 * setRegisterViewModel, which a concrete subclass implements. Constructor arguments must follow
 * that subclass's bindings-array slots.
 */
public abstract class RegisterBinding extends ViewDataBinding {
    public final ImageView profileImage;
    public EmailViewModel registerViewModel;
    public final View saveButton;
    public final TextInputEditText nameEdit;
    public final TextInputLayout nameLayout;
    public final ProgressButton root;

    public RegisterBinding(Object obj, View view, int i, ImageView profileImage, ProgressButton saveButton, CardView cardView, TextInputEditText nameEdit, Guideline guideline, TextInputLayout nameLayout, TextView tvTitle, TextView tvSubTitle, View divider) {
        super(obj, view, i);
        this.profileImage = profileImage;
        this.root = saveButton;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.saveButton = saveButton;
    }

    public abstract void setRegisterViewModel(EmailViewModel registerViewModel);
}
