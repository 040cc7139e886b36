/*
 * Keeps the PIN screen views in step with a PinViewModel through data binding. Pending changes are
 * kept as bits in dirtyFlags. onFieldChange sets bits 0 to 3 when one of the four observed
 * LiveData values changes, setViewModel sets bit 4, and the constructor and invalidateAll set bit
 * 5; each of these leads to a rebind. executeBindings takes and clears the bits, re-registers and
 * reads only the LiveData whose mask matches, then runs only the setters for views that depend on
 * them. Every write to dirtyFlags happens inside synchronized (this).
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrarix.BR;
import com.lanrarix.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.viewmodel.PinViewModel;

/**
 * Binds four LiveData values of a PinViewModel (pinEnabled, errorText, pinText and title) to the
 * buttons, the marker views, the title and the error line (tvErro).
 */
public class PinBinding extends PinBaseBinding {

    /**
     * Maps the layout ids of untagged views to their index in the bindings array that mapBindings
     * fills; the private constructor reads indexes 10 to 13.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // Only views without a binding tag are listed. Slots 0 to 9 are the tagged views cleared
        // with setTag(null) below.
        VIEW_IDS.put(R.id.keyboard, 10);
        VIEW_IDS.put(R.id.appBar, 11);
        VIEW_IDS.put(R.id.toolbar, 12);
        VIEW_IDS.put(R.id.guideline3, 13);
    }

    /**
     * rootScroll is array index 0 and rootLayout index 1; both are assigned only in the private
     * constructor, after the base constructor has run.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NestedScrollView rootScroll;

    /**
     * The -1 starting value never survives construction, because the constructor body ends by
     * writing 0x20 under the lock.
     */
    public long dirtyFlags = -1;

    /**
     * mapBindings walks the inflated view tree and fills the array, tagged views by their tag and
     * the rest through VIEW_IDS.
     */
    public PinBinding(@NonNull final DataBindingComponent bindingComponent,
                           @NonNull final View view) {
        // 14 slots, numbered 0 to 13.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, VIEW_IDS));
    }

    /**
     * Each cast assumes the index mapBindings gave that view. The argument order must follow
     * PinBaseBinding's parameter list, which is why index 7 goes to btnResetarPin and index 8 to
     * btnSair.
     */
    private PinBinding(final DataBindingComponent bindingComponent, final View view,
                            final Object[] bindings) {
        // 4 is the number of local observable fields, one per LiveData registered in
        // executeBindings with ids 0 to 3. Slot 10 is keyboard.
        super(bindingComponent, view, 4,
                (AppBarLayout) bindings[11],
                (Button) bindings[7],
                (Button) bindings[8],
                (Guideline) bindings[13],
                (View) bindings[10],
                (View) bindings[3],
                (View) bindings[4],
                (View) bindings[5],
                (View) bindings[6],
                (MaterialToolbar) bindings[12],
                (TextView) bindings[2],
                (TextView) bindings[9]);

        // Clears the tags the layout used to mark these views for binding.
        this.btnResetarPin.setTag(null);
        this.btnSair.setTag(null);

        this.rootScroll = (NestedScrollView) bindings[0];

        this.rootScroll.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[1];

        this.rootLayout.setTag(null);
        this.pinDigit1.setTag(null);
        this.pinDigit2.setTag(null);
        this.pinDigit3.setTag(null);
        this.pinDigit4.setTag(null);
        this.titleText.setTag(null);
        this.tvErro.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 5 is part of every mask used below (0x31, 0x32, 0x34 and 0x38). The first pass
            // therefore sets every view and registers all four observers.
            this.dirtyFlags = 0x20L;
        }
        // Schedules the first executeBindings pass instead of binding the views right now.
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen under one lock, so a bit set meanwhile by onFieldChange or
        // setViewModel stays in the field for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Bits 0-3: the observed LiveData fields, bit 4: the view model, bit 5: first bind
        final PinViewModel pinViewModel = this.viewModel;
        // A default assigned on a skipped branch is never applied, because each setter block below
        // repeats the mask of the block that computed its value.
        int errorVisibility;
        boolean moreThanTwo;
        boolean moreThanZero;
        boolean moreThanThree;
        String errorValue;
        int buttonVisibility;
        String titleValue;
        boolean moreThanOne;
        // 0x3f covers bits 0 to 5: the four LiveData fields, the view model and the first bind.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is bit 0 (pinEnabled), bit 4 (view model) and bit 5 (first bind).
            final long enabledFlags = dirtyFlags & 0x31L;
            if (enabledFlags != 0) {
                // Example: with a view model whose pinEnabled holds true, enabled is true and both
                // buttons become GONE; when it holds false, both become VISIBLE.
                final LiveData<Boolean> pinEnabled = (pinViewModel != null) ? pinViewModel.pinEnabled : null;
                // The observer is re-registered on every pass, so a replaced view model is
                // followed.
                updateLiveDataRegistration(0, pinEnabled);
                // safeUnbox turns null into false. With no view model or no value, the buttons
                // stay visible.
                final boolean enabled = ViewDataBinding.safeUnbox(pinEnabled != null ? pinEnabled.getValue() : null);
                if (enabledFlags != 0) {
                    dirtyFlags |= enabled ? 128L : 64L;
                }
                // The buttons are hidden while the PIN is enabled.
                buttonVisibility = enabled ? View.GONE : View.VISIBLE;
            } else {
                // This value is never applied, because the setter below is guarded by the same
                // 0x31 mask.
                buttonVisibility = 0;
            }

            // 0x32 is bit 1 (errorText), bit 4 (view model) and bit 5 (first bind).
            final long errorFlags = dirtyFlags & 0x32L;
            if (errorFlags != 0) {
                final LiveData<String> errorText = (pinViewModel != null) ? pinViewModel.errorText : null;
                // Registered as field 1, so a change reaches onFieldChange case 1 and sets bit 1.
                updateLiveDataRegistration(1, errorText);
                // Example: a value of "Wrong PIN" gives errorEmpty false, so tvErro turns VISIBLE
                // and shows that text; a later "" turns it INVISIBLE with empty text.
                errorValue = (errorText != null) ? errorText.getValue() : null;
                // null and "" both count as empty. tvErro then becomes INVISIBLE and keeps
                // its space in the layout.
                final boolean errorEmpty = TextUtils.isEmpty(errorValue);
                if (errorFlags != 0) {
                    dirtyFlags |= errorEmpty ? 512L : 256L;
                }
                errorVisibility = errorEmpty ? View.INVISIBLE : View.VISIBLE;
            } else {
                errorVisibility = 0;
                errorValue = null;
            }

            // 0x34 is bit 2 (pinText), bit 4 and bit 5.
            if ((dirtyFlags & 0x34L) != 0) {
                final LiveData<String> pinText = (pinViewModel != null) ? pinViewModel.pinText : null;
                // Registered as field 2. Each change to the typed PIN re-runs the indicator
                // update.
                updateLiveDataRegistration(2, pinText);
                final String pinValue = (pinText != null) ? pinText.getValue() : null;
                // A null PIN counts as length 0. For example, "12" gives length 2: pinDigit1 and
                // pinDigit2 are enabled, pinDigit3 and pinDigit4 are not.
                final int length = (pinValue != null) ? pinValue.length() : 0;
                // Any length of 4 or more enables all four markers.
                moreThanTwo = length > 2;
                moreThanZero = length > 0;
                moreThanThree = length > 3;
                moreThanOne = length > 1;
            } else {
                moreThanThree = false;
                moreThanTwo = false;
                moreThanZero = false;
                moreThanOne = false;
            }

            // 0x38 is bit 3, bit 4 and bit 5; the title text is taken from the view model's
            // promptText.
            if ((dirtyFlags & 0x38L) != 0) {
                final LiveData<String> title = (pinViewModel != null) ? pinViewModel.promptText : null;
                // Registered as field 3. It is only read when bit 3, 4 or 5 is set.
                updateLiveDataRegistration(3, title);
                titleValue = (title != null) ? title.getValue() : null;
            } else {
                titleValue = null;
            }
        } else {
            // Reached only when none of bits 0 to 5 is set; in that case none of the setters below
            // runs either.
            moreThanOne = false;
            titleValue = null;
            errorValue = null;
            moreThanThree = false;
            moreThanTwo = false;
            moreThanZero = false;
            errorVisibility = 0;
            buttonVisibility = 0;
        }
        // Each setter runs only when its own LiveData, the view model or the first bind changed.
        if ((dirtyFlags & 0x31L) != 0) {
            this.btnResetarPin.setVisibility(buttonVisibility);
            this.btnSair.setVisibility(buttonVisibility);
        }
        // Each threshold is one more than the previous one, so the indicators light in order as
        // digits are typed.
        if ((dirtyFlags & 0x34L) != 0) {
            // One indicator per typed digit
            this.pinDigit1.setEnabled(moreThanZero);
            this.pinDigit2.setEnabled(moreThanOne);
            this.pinDigit3.setEnabled(moreThanTwo);
            this.pinDigit4.setEnabled(moreThanThree);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current one.
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Visibility and text come from the same errorText value, so an empty error hides the
            // line.
            this.tvErro.setVisibility(errorVisibility);
            TextViewBindingAdapter.setText(this.tvErro, errorValue);
        }
    }

    /**
     * It only records the changed slot as a bit and reports whether a rebind is needed; the views
     * themselves are updated later, in executeBindings.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        // The case numbers match the ids passed to updateLiveDataRegistration. LiveData changes
        // arrive with fieldId 0, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
            {
                final MutableLiveData<?> observableLiveData = (MutableLiveData<?>) obj;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        }
                    // Returning true asks for a rebind covering the bit just set.
                    return true;
                }
                return false;
            }
            case 1 :
            {
                final MutableLiveData<?> observableLiveData = (MutableLiveData<?>) obj;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        }
                    return true;
                }
                return false;
            }
            case 2 :
            {
                final MutableLiveData<?> observableLiveData = (MutableLiveData<?>) obj;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                        }
                    return true;
                }
                return false;
            }
            case 3 :
            {
                final MutableLiveData<?> observableLiveData = (MutableLiveData<?>) obj;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                        }
                    return true;
                }
                return false;
            }
        }
        // Unknown field ids never request a rebind.
        return false;
    }

    /**
     * True while any change bit is pending, including right after construction until the first
     * executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * The variable is stored before bit 4 is set, so the scheduled pass reads the new model.
     * Passing null leaves the buttons visible and the markers disabled, with the title and error
     * text set to null.
     */
    @Override
    public void setViewModel(@Nullable final PinViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is part of every mask. A new view model refreshes all views and re-registers
            // the four observers.
            this.dirtyFlags |= 0x10L;
        }
        // Listeners are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Only BR.viewModel (14) is accepted; any other id returns false and changes nothing. The cast
     * throws ClassCastException for a value that is not a PinViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PinViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
