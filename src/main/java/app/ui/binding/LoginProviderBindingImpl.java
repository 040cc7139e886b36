/*
 * Login provider binding with nothing to bind. The view constructor maps the ScrollView root and
 * eight views into nine slots. The private constructor passes them to the base class, tags the
 * root and schedules one pass, and executeBindings only clears the flags. The binding observes
 * nothing and setViewModel stores nothing, so after construction only invalidateAll makes it
 * pending again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LoginProviderViewModel;

import com.lanrarix.BR;
import com.lanrarix.R;

/**
 * Binding with no bound expressions. The view model passed in is ignored.
 */
public class LoginProviderBindingImpl extends LoginProviderBinding {

    /**
     * Shared by all instances; mapBindings uses it to place each view id it finds in its slot.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots must match the casts in the constructor. Slot 0 is the root ScrollView.
        VIEW_IDS.put(R.id.progressBar, 1);
        VIEW_IDS.put(R.id.view, 2);
        VIEW_IDS.put(R.id.guideline2, 3);
        VIEW_IDS.put(R.id.tvTitle, 4);
        VIEW_IDS.put(R.id.cardView, 5);
        VIEW_IDS.put(R.id.tvLogin, 6);
        VIEW_IDS.put(R.id.sign_in_button, 7);
        VIEW_IDS.put(R.id.btnLoginComEmail, 8);
    }

    @NonNull
    public final ScrollView rootScroll;

    /**
     * Starts at -1 and is replaced by 2 in the constructor; any nonzero value means a pass is
     * pending.
     */
    public long dirtyFlags = -1;

    public LoginProviderBindingImpl(@NonNull final DataBindingComponent bindingComponent,
                        @NonNull final View view) {
        // 9 slots: the root plus the eight mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, VIEW_IDS));
    }

    private LoginProviderBindingImpl(final DataBindingComponent bindingComponent, final View view,
                         final Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example, slot 8
        // (btnLoginComEmail) comes first.
        super(bindingComponent, view, 0,
                (Button) bindings[8],
                (CardView) bindings[5],
                (Guideline) bindings[3],
                (ProgressBar) bindings[1],
                (Button) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (View) bindings[2]);

        // Slot 0 is the root found by mapBindings and is cast to ScrollView, so the layout root
        // must be a ScrollView.
        this.rootScroll = (ScrollView) bindings[0];


        // Clears the tag the layout used to mark the root for binding.
        this.rootScroll.setTag(null);

        // Tagging the root with this binding under R.id.dataBinding is how the binding is found
        // again from its view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the nonzero value matters here. It keeps hasPendingBindings true until
            // executeBindings runs.
            this.dirtyFlags = 0x2L;
        }
        // Schedules the pass that clears the flag set just above.
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound here, only the pending state is cleared
        synchronized (this) {
            this.dirtyFlags = 0;
        }

    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    // The view model is not used by this layout
    @Override
    public void setViewModel(@Nullable final LoginProviderViewModel viewModel) {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This only makes the binding pending again; the pass that follows just clears the
            // flag.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and even then setViewModel keeps nothing; a value of
        // another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((LoginProviderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
