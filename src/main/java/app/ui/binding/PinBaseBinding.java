/*
 * Holds the PIN screen's view references as public final fields. A concrete binding pulls them out
 * of its bindings array and passes them in once, through this constructor. It also holds the
 * PinViewModel variable, which the subclass's setViewModel stores and its binding pass reads.
 * Every view field is assigned only here, so the subclass must not touch one before this
 * constructor has run.
 */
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
 * Base for the PIN screen: two buttons, the keyboard, four PIN digit markers, a toolbar, a title
 * and an error line. appBar and the guideline are accepted but not kept.
 */
public abstract class PinBaseBinding extends ViewDataBinding {

    /**
     * PinBinding gives btnResetarPin and btnSair the same visibility value in the same step,
     * driven by pinEnabled.
     */
    @Nullable
    public final Button btnResetarPin;
    @NonNull
    public final Button btnSair;

    @NonNull
    public final View keyboard;

    /**
     * PinBinding changes the four markers only through setEnabled: marker N becomes enabled once
     * the typed PIN has at least N characters.
     */
    @NonNull
    public final View pinDigit1;

    @NonNull
    public final View pinDigit2;

    @NonNull
    public final View pinDigit3;

    @NonNull
    public final View pinDigit4;

    /**
     * Assigned from the constructor parameter named toolbar.
     */
    @NonNull
    public final MaterialToolbar materialToolbar;
    @NonNull
    public final TextView titleText;
    /**
     * PinBinding sets both the text and the visibility of tvErro from the same errorText value.
     */
    public final TextView tvErro;

    /**
     * Set only through the subclass setViewModel. It stays null until then.
     */
    public PinViewModel viewModel;

    /**
     * Subclasses must pass the views in exactly this order, because each parameter goes to a fixed
     * field.
     */
    public PinBaseBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                  final AppBarLayout appBar, final Button btnResetarPin, final Button btnSair, final Guideline guideline3,
                                  final View keyboard, final View pinDigit1, final View pinDigit2, final View pinDigit3, final View pinDigit4,
                                  final MaterialToolbar toolbar, final TextView titleText, final TextView tvErro) {
        // localFieldCount is the number of observable slots the base ViewDataBinding tracks for
        // this binding; PinBinding passes 4.
        super(bindingComponent, view, localFieldCount);
        this.btnResetarPin = btnResetarPin;
        this.btnSair = btnSair;

        this.keyboard = keyboard;
        this.pinDigit1 = pinDigit1;
        this.pinDigit2 = pinDigit2;

        this.pinDigit3 = pinDigit3;
        this.pinDigit4 = pinDigit4;

        this.materialToolbar = toolbar;

        this.titleText = titleText;
        this.tvErro = tvErro;
    }

    /**
     * Implementations must store the view model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable PinViewModel viewModel);
}
