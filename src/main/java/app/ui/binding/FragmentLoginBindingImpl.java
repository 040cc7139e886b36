/*
 * Two-way binding between the login screen's email and password fields and the Usuario held by the
 * LoginViewModel. Changes come in through setViewModel and onFieldChange, which set bits in
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-registers the current usuario as observed local field 0, and writes its email and uid
 * into the fields. Typing flows back out through emailListener and passwordListener, which
 * executeBindings attaches only on a first bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.Usuario;
import app.viewmodel.LoginViewModel;

import com.lanrarix.BR;
import com.lanrarix.R;

/**
 * Dirty bits: 0x1 any usuario property, 0x2 view model replaced, 0x4 email, 0x8 password, 0x10 first
 * bind.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    public final ScrollView mboundView0;

    /**
     * Slots 0 to 2 have no entry here. They hold the root and the two inputs, which the
     * constructor reads from bindings before clearing their tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Copies the email field back into the usuario. Does nothing while the view model or its usuario is
     * null.
     */
    public InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of emailInput once the watcher is attached, so the
            // usuario's email follows the field keystroke by keystroke.
            String valField=TextViewBindingAdapter.getTextString(emailInput);
            LoginViewModel viewModelObj = viewModel;

            if (viewModelObj != null) {
                Usuario usuarioValue = viewModelObj.getUsuario();
                if (usuarioValue != null) {
                    // The email goes through the usuario's setter, while the password path assigns
                    // the field directly and then notifies by hand.
                    usuarioValue.setEmail(valField);
                }
            }
        }
    };
    /**
     * Copies the password field back into the usuario's uid, writing the field directly.
     */
    public InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String valField=TextViewBindingAdapter.getTextString(passwordInput);
            LoginViewModel viewModelObj = viewModel;

            if (viewModelObj != null) {
                Usuario usuarioValue = viewModelObj.getUsuario();
                if (usuarioValue != null) {
                    // The password text is stored in uid. When this binding is registered on that
                    // usuario, the notify call that follows leads onChangeViewModelUsuario to set
                    // bit 0x8.
                    usuarioValue.uid = valField;
                    // notify observers of property id 11 (uid, which holds the password)
                    usuarioValue.notifyPropertyChanged(BR.uid);
                }
            }
        }
    };

    /**
     * Starts at -1 only until the constructor replaces it with the first-bind bit 0x10. Every read
     * and write of it goes through synchronized(this).
     */
    public long dirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.guideline2, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.cardView, 7);
        sViewsWithIds.put(R.id.group_fields, 8);
        sViewsWithIds.put(R.id.tvLogin, 9);
        sViewsWithIds.put(R.id.tilEmail, 10);
        sViewsWithIds.put(R.id.tilSenha, 11);
        sViewsWithIds.put(R.id.tvEsqueceuSenha, 12);
        sViewsWithIds.put(R.id.btnLogin, 13);
        sViewsWithIds.put(R.id.tvNaoTemConta, 14);
        sViewsWithIds.put(R.id.btnRegistrar, 15);
        sViewsWithIds.put(R.id.btn_back, 16);
    }
    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    /**
     * Each cast must match the slot its view was mapped to; for example, slot 13 is btnLogin,
     * passed on as loginButton, and bindings[0] is the root ScrollView.
     */
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The usuario is local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[16]
            , (com.lanrarix.controles.ProgressButton) bindings[13]
            , (android.widget.Button) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        // The two inputs and the root have their tags reset to null after mapping. The root then
        // carries this binding under R.id.dataBinding instead.
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x10 on its own marks a first bind. Because 0x17 and 0x1b both contain it, it
                // selects both setText branches as well as the branch that attaches the text
                // watchers.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0 is the usuario registered by updateRegistration in executeBindings. Returning
     * true tells the library the change needs a rebind; any other local field id is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsuario((app.model.Usuario) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = any property, 5 = email, 11 = password
    private boolean onChangeViewModelUsuario(app.model.Usuario viewModelUsuario, int fieldId) {
        // Each recognised id ORs in one bit and returns true. For example, a uid change gives 0x8,
        // which selects only the password setText branch in executeBindings. Unknown ids change
        // nothing and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.uid) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes executeBindings fetch the new model's usuario and refill both fields.
     * notifyPropertyChanged informs observers of this binding that its viewModel property changed.
     */
    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during
        // this pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelUsuarioEmail = null;
        java.lang.String viewModelUsuarioPassword = null;
        app.model.Usuario viewModelUsuario = null;
        app.viewmodel.LoginViewModel viewModel = this.viewModel;

        // 0x1f covers every bit, so the usuario is re-read whenever anything is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usuario
                        viewModelUsuario = viewModel.getUsuario();
                    }
                    // Registering on every pass moves the observation to the current usuario, or
                    // to none when it is null. Events from a replaced usuario therefore no longer
                    // reach onFieldChange.
                    updateRegistration(0, viewModelUsuario);

                    // 0x17 is 0x10|0x4|0x2|0x1, meaning first bind, email change, new model or any
                    // property. The uid bit 0x8 is left out, so a password change does not rewrite
                    // the email field.
                    if ((dirtyFlags & 0x17L) != 0 && viewModelUsuario != null) {
                        // read viewModel.usuario.email
                        viewModelUsuarioEmail = viewModelUsuario.email;
                    }
                    // 0x1b is 0x10|0x8|0x2|0x1, the same set as for email but with the email bit
                    // swapped for the uid bit.
                    if ((dirtyFlags & 0x1bL) != 0 && viewModelUsuario != null) {
                        // read viewModel.usuario.uid
                        viewModelUsuarioPassword = viewModelUsuario.uid;
                    }
        }
        // With a null view model or usuario, null is written into the field.
        if ((dirtyFlags & 0x17L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text already matches.
            // Because of that, the value emailListener just copied out does not get set back into
            // the field.
            TextViewBindingAdapter.setText(this.emailInput, viewModelUsuarioEmail);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only when 0x10 is set, which only the constructor and invalidateAll do. The
            // null arguments add no before, on or after callbacks; only the inverse listener is
            // notified.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordListener);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelUsuarioPassword);
        }
    }

    /**
     * Assigning 0x10 instead of ORing it makes the next pass behave as a first bind: both fields
     * are refilled and the watchers are attached again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only BR.viewModel is accepted, and a value of the wrong type for it fails the cast with
     * ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
