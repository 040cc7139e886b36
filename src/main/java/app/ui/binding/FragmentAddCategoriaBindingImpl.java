/*
 * Implements the add-category form binding. The view constructor maps the layout into seven slots
 * and hands them to the private constructor, which casts them into the base class fields, clears
 * tags and schedules a first pass. executeBindings copies the view model's nome into editText. On
 * the first pass it also installs nomeCallback as the text watcher, which writes edits back into
 * the view model. setViewModel and invalidateAll raise flag bits and request a rebind, so text
 * moves model to field on each pass and field to model on every edit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.NamedValue;

import com.lanrarix.BR;
import com.lanrarix.R;
import com.lanrarix.controles.EditTextCustom;
import com.lanrarix.controles.RoundedLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Two-way binding between the name of a NamedValue view model and editText. The view model is the
 * only bound variable.
 */
public class FragmentAddCategoriaBindingImpl extends FragmentAddCategoriaBinding {

    /**
     * Shared by all instances and passed to mapBindings, so each view id lands in the same slot
     * every time.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Each entry maps a layout id to its slot in the bindings array. The casts in the
        // constructor must use the same slots. Slot 0 is the root and slot 1 is editText, which is
        // not listed here.
        VIEW_IDS.put(R.id.include, 2);
        VIEW_IDS.put(R.id.scrollView1, 3);
        VIEW_IDS.put(R.id.input_edtNome, 4);
        VIEW_IDS.put(R.id.btnCor, 5);
        VIEW_IDS.put(R.id.btnSalvar, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so hasPendingBindings is true even before the constructor sets the first-bind
     * bit.
     */
    public long dirtyFlags = -1;

    public FragmentAddCategoriaBindingImpl(@NonNull final DataBindingComponent bindingComponent,
                             @NonNull final View view) {
        // 7 is the size of the bindings array, covering slots 0 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, VIEW_IDS));
    }

    private FragmentAddCategoriaBindingImpl(final DataBindingComponent bindingComponent, final View view,
                              final Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 5 (btnCor) comes
        // first and slot 3 (scrollView1) last.
        super(bindingComponent, view, 0,
                (RoundedLayout) bindings[5],
                (Button) bindings[6],
                (EditTextCustom) bindings[1],
                (View) bindings[2],
                (TextInputLayout) bindings[4],
                (ScrollView) bindings[3]);

        // Clears the tag the layout used to mark this view for binding.
        editText.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        // Stores this binding on the root view so it can be looked up from the view later.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks the first bind. It makes the first executeBindings set the text and
            // attach the text watcher.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    // Writes the text typed into the field back into the view model
    public InverseBindingListener nomeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every text change. It reads the current text of editText, not a cached
            // value.
            final String name = TextViewBindingAdapter.getTextString(editText);
            final NamedValue namedValue =
                    viewModel;
            // If no view model is set, the typed text is not stored anywhere.
            if (namedValue != null) {
                // A plain field write raises no dirty flag here, so typing does not schedule
                // another pass that would rewrite the text.
                namedValue.nome = name;
            }

        }
    };

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change flagged while this pass runs
        // then stays set for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Bit 0: the view model changed, bit 1: first bind
        final NamedValue namedValue = this.viewModel;

        String name = null;
        // The text is rewritten on a view model change and on the first bind. A null view model
        // writes a null name.
        if ((dirtyFlags & 0x3L) != 0) {

            if (namedValue != null) {
                name = namedValue.nome;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // The binding adapter's setText skips the write when the text already matches, so
                // an unchanged name does not reset the field.
                TextViewBindingAdapter.setText(this.editText, name);
            }

        }
        // The watcher is attached only on the first bind, so repeated passes don't add it again.
        if ((dirtyFlags & 0x2L) != 0) {
            // The three nulls leave the before, on and after change hooks unset; only the inverse
            // listener is attached.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null,
                    null, this.nomeCallback);
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        // No observable fields are registered here, so a field change never triggers a rebind.
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any setViewModel or
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable final NamedValue namedValue) {
        // The field is assigned before the flag is raised, so the scheduled pass reads the new
        // view model.
        this.viewModel = namedValue;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 1 alone makes the next pass both rewrite the text and install the
            // watcher again.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false, and a value that is not a
        // NamedValue fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((NamedValue) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
