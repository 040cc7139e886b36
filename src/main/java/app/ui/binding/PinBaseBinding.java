package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.viewmodel.PinViewModel;

/**
 * Base for a screen with two buttons, five marker views, a toolbar, a title and a subtitle. appBar
 * and the guideline are accepted but not kept.
 */
public abstract class PinBaseBinding extends ViewDataBinding {

    @Nullable
    public final Button buttonPrimary;
    @NonNull
    public final Button buttonSecondary;

    @NonNull
    public final View viewTop;

    @NonNull
    public final View viewMiddle;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final View viewRight;

    @NonNull
    public final View viewLeft;

    @NonNull
    public final MaterialToolbar materialToolbar;
    @NonNull
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Set only through the subclass setViewModel. It stays null until then.
     */
    public PinViewModel viewModel;

    /**
     * Subclasses must pass the views in exactly this order, because each parameter goes to a fixed
     * field.
     */
    public PinBaseBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                  final AppBarLayout appBar, final Button b1, final Button b2, final Guideline guide,
                                  final View top, final View middle, final View bottom, final View right, final View left,
                                  final MaterialToolbar toolbar, final TextView title, final TextView subtitle) {
        super(bindingComponent, view, localFieldCount);
        this.buttonPrimary = b1;
        this.buttonSecondary = b2;

        this.viewTop = top;
        this.viewMiddle = middle;
        this.viewBottom = bottom;

        this.viewRight = right;
        this.viewLeft = left;

        this.materialToolbar = toolbar;

        this.titleText = title;
        this.subtitleText = subtitle;
    }

    /**
     * Implementations must store the view model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable PinViewModel entity);
}
