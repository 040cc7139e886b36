/*
 * Abstract data-binding base for the profile edit layout. It keeps the views that callers reach
 * directly, along with the ProfileViewModel that ProfileEditBindingImpl reads when it fills the
 * name and email fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.controles.ProgressButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.viewmodel.ProfileViewModel;

public abstract class ProfileEditBinding extends ViewDataBinding {
    public final ImageView btnBack;
    public final ProgressButton btnSave;
    public final TextInputEditText nameEdit;
    public final ShapeableImageView userImage;
    public final TextInputLayout nameLayout;
    public final TextView emailText;
    /**
     * Not final: setViewModel in the implementation replaces it and then requests a rebind.
     */
    public ProfileViewModel viewModel;
    public final View divider;

    public ProfileEditBinding(Object bindingComponent, View root, int localFieldCount, ImageView btnBack, ProgressButton btnSave, CardView cardView, TextInputEditText nameEdit, Guideline guideline2, ShapeableImageView userImage, TextInputLayout nameLayout, TextView emailText, TextView tvSubTitle, View divider) {
        // cardView, guideline2 and tvSubTitle are accepted but not stored, so they cannot be
        // reached through this class.
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.nameEdit = nameEdit;
        this.userImage = userImage;
        this.nameLayout = nameLayout;
        this.emailText = emailText;
        this.divider = divider;
    }

    /**
     * Implementations store the model and schedule a rebind; setVariable routes BR.viewModel here.
     */
    public abstract void setViewModel(ProfileViewModel viewModel);
}
