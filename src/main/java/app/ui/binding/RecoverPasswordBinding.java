/*
 * Keeps the email edit and the email LiveData of an EmailViewModel in step both ways.
 * setRegisterViewModel() or a reported email change sets a dirty bit and requests a rebind;
 * executeBindings() takes the bits, re-registers email as local field 0 and writes its value into
 * the edit. emailWatcher, attached on the initial pass, sends typed text back through setValue.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.EmailViewModel;

import com.lanrarix.BR;
import com.lanrarix.R;
import com.lanrarix.controles.ProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RecoverPasswordBinding extends RecoverPasswordBaseBinding {

    /**
     * Slot 0 is the root ScrollView and slot 1, which has no id entry, is the edit cast to
     * TextInputEditText; the ids here fill slots 2 to 9.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.guideline2, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.tvSubTitle, 6);
        sViewsWithIds.put(R.id.tilEmail, 7);
        sViewsWithIds.put(R.id.btnEnviar, 8);
        sViewsWithIds.put(R.id.btnBack, 9);
    }
    // views
    public final ScrollView rootScroll;
    // bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    public InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once setTextWatcher has attached this listener on the
            // initial pass.
            String temp = TextViewBindingAdapter.getTextString(emailEdit);
            EmailViewModel vm = registerViewModel;
            boolean vmGetEmailJavaLangObjectNull = (vm) != (null);
            if (vmGetEmailJavaLangObjectNull) {
                MutableLiveData<String> vmEmail = vm.email;
                boolean vmEmailJavaLangObjectNull = (vmEmail) != (null);
                if (vmEmailJavaLangObjectNull) {
                    // The observer on email, local field 0, then sets 0x1, and the next pass
                    // writes the same text back, which TextViewBindingAdapter.setText skips when
                    // it matches.
                    vmEmail.setValue(temp);
                }
            }
        }
    };
    // End Binding Event Handlers

    public RecoverPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private RecoverPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot that email is registered in.
        super(bindingComponent, root, 1
            , (ImageView) bindings[9]
            , (ProgressButton) bindings[8]
            , (CardView) bindings[5]
            , (TextInputEditText) bindings[1]
            , (Guideline) bindings[3]
            , (TextInputLayout) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (View) bindings[2]
            );
        this.emailEdit.setTag(null);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // This replaces the -1 initial value with only the initial-bind bit. The first e() then
        // both writes the email text and passes the watcher to setTextWatcher.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including before the first executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the email holder, the same id executeBindings() passes to updateLiveDataRegistration().
                return onChangeRegisterViewModelEmail((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterViewModelEmail(MutableLiveData<String> registerViewModelEmail, int fieldId) {
        // Only BR._all marks the email dirty; any other field id returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRegisterViewModel(EmailViewModel registerViewModel) {
        this.registerViewModel = registerViewModel;
        synchronized(this) {
            // 0x2 makes the next pass re-read email from the new model and move the registration
            // to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving during this pass sets a
            // fresh bit for the next one instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmailViewModel registerViewModel = this.registerViewModel;
        String registerViewModelEmailGet = null;
        LiveData<?> registerViewModelEmail = null;

        // 0x7 covers initial bind, new model and email change, so any of them re-reads the value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (registerViewModel != null) {
                    // read registerViewModel.email
                    registerViewModelEmail = registerViewModel.email;
                }
                // Ties onFieldChange case 0 to this LiveData; with a null view model, null is
                // passed and the previous registration is dropped.
                updateLiveDataRegistration(0, registerViewModelEmail);


                if (registerViewModelEmail != null) {
                    // read registerViewModel.email.get()
                    registerViewModelEmailGet = (String) registerViewModelEmail.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after setRegisterViewModel the bits are 0x2, which passes this mask, so the
            // new model's email is written; the watcher branch below is skipped because 0x4 is
            // clear.
            TextViewBindingAdapter.setText(this.emailEdit, registerViewModelEmailGet);
        }
        // Only the constructor sets 0x4, so setTextWatcher with the watcher runs on the first pass alone.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, emailWatcher);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside 0x7, so this one bit both rewrites the email and reattaches the
            // watcher.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.registerViewModel returns false and leaves the binding unchanged.
        if (BR.registerViewModel == variableId) {
            setRegisterViewModel((EmailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
