/*
 * Holds the recover-password screen's views for a data binding subclass. The constructor keeps the
 * back button, the e-mail field and its layout, and the send button, and drops the card,
 * guideline, titles and divider it also receives.
 */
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
 * Base for the recover-password screen binding. registerViewModel is mutable and is set through
 * setRegisterViewModel, which a concrete subclass implements. Constructor arguments must follow
 * that subclass's bindings-array slots.
 */
public abstract class RecoverPasswordBaseBinding extends ViewDataBinding {
    public final ImageView btnBack;
    /**
     * Stays null until a subclass stores a value in setRegisterViewModel.
     */
    public EmailViewModel registerViewModel;
    public final View sendButton;
    public final TextInputEditText emailEdit;
    public final TextInputLayout emailLayout;
    public final ProgressButton btnEnviar;

    public RecoverPasswordBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView btnBack, ProgressButton btnEnviar, CardView cardView, TextInputEditText emailEdit, Guideline guideline2, TextInputLayout emailLayout, TextView tvTitle, TextView tvSubTitle, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.btnEnviar = btnEnviar;
        this.emailEdit = emailEdit;
        this.emailLayout = emailLayout;
        // sendButton and btnEnviar refer to the same ProgressButton, so a change made through
        // either reference affects one view.
        this.sendButton = btnEnviar;
    }

    public abstract void setRegisterViewModel(EmailViewModel registerViewModel);
}
