/*
 * Two-way binds the profile edit form. The email text and the name field are filled from the
 * Usuario held by the ProfileViewModel, and edits to the name field are written back into that
 * Usuario. setViewModel and onFieldChange only OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, re-reads the usuario, re-registers
 * it as observed field 0 and updates only the views whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrarix.BR;
import com.lanrarix.R;
import com.lanrarix.controles.ProgressButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model.Usuario;
import app.viewmodel.ProfileViewModel;

/**
 * Dirty bits: 0x1 the whole usuario object, 0x2 viewModel, 0x4 usuario property 5, 0x8 usuario property 10,
 * 0x10 the first pass.
 */
public class ProfileEditBindingImpl extends ProfileEditBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ScrollView mboundView0;
    public long mDirtyFlags = -1L;
    public InverseBindingListener nameWatcher;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2, emailText and nameEdit, are absent from this table. mapBindings finds
        // them by their binding tags, which is why those two views and the root have their tags
        // cleared below.
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.guideline2, 4);
        sViewsWithIds.put(R.id.image_user, 5);
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.tvSubTitle, 7);
        sViewsWithIds.put(R.id.tilNome, 8);
        sViewsWithIds.put(R.id.btnSave, 9);
        sViewsWithIds.put(R.id.btnBack, 10);
    }

    public ProfileEditBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, sViewsWithIds));
    }

    private ProfileEditBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the observed-field count: only the usuario, as local field 0, is watched.
        super(component, view, 1, (ImageView) bindings[10], (ProgressButton) bindings[9], (CardView) bindings[6], (TextInputEditText) bindings[2], (Guideline) bindings[4], (ShapeableImageView) bindings[5], (TextInputLayout) bindings[8], (TextView) bindings[1], (TextView) bindings[7], (View) bindings[3]);
        // Writes edits of the name field back into the user
        this.nameWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String nome = TextViewBindingAdapter.getTextString(ProfileEditBindingImpl.this.nameEdit);
                ProfileViewModel localViewModel = ProfileEditBindingImpl.this.viewModel;
                // An edit is dropped when there is no view model or no usuario; nothing is buffered
                // for later.
                if (localViewModel != null) {
                    Usuario localUsuario = localViewModel.getUsuario();
                    if (localUsuario != null) {
                        localUsuario.setNome(nome);
                    }
                }
            }
        };
        this.nameEdit.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.emailText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the usuario registered in executeBindings, is observed; any other local id
        // is declined.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = 1 | this.mDirtyFlags;
            }
            return true;
        } else if (fieldId == BR.email) {
            synchronized (this) {
                this.mDirtyFlags = 0x4 | this.mDirtyFlags;
            }
            return true;
        } else if (fieldId != 10) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags = 0x8 | this.mDirtyFlags;
            }
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 lies in both the email and name masks, so a new view model refreshes both texts.
            this.mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String email;
        String nome;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0;
        }
        ProfileViewModel viewModel = this.viewModel;
        // 0x1f covers every bit, so any change re-reads the usuario from the view model.
        if ((dirtyFlags & 0x1f) != 0) {
            Usuario usuario;
            if (viewModel != null) {
                usuario = viewModel.getUsuario();
            } else {
                usuario = null;
            }
            // Moves the observation to the current usuario. With a null usuario nothing stays
            // observed, so changes to the old object no longer set bits.
            updateRegistration(0, usuario);
            // 0x17 = first pass + viewModel + usuario + property 5. 0x1b swaps property 5 for
            // property 10.
            if ((dirtyFlags & 0x17) == 0 || usuario == null) {
                email = null;
            } else {
                email = usuario.email;
            }
            // Example: with only 0x8 set, email stays null here. No harm follows, because 0x8 lies
            // outside 0x17 and emailText is not written.
            if ((dirtyFlags & 0x1b) != 0 && usuario != null) {
                nome = usuario.nome;
            } else {
                nome = null;
            }
        } else {
            email = null;
            nome = null;
        }
        if ((dirtyFlags & 0x1b) != 0) {
            // nome is null when there is no view model or usuario, so the field is cleared rather
            // than keeping its old text.
            TextViewBindingAdapter.setText(this.nameEdit, nome);
        }
        if ((dirtyFlags & 0x10) != 0) {
            // Runs after the setText above, so on the first pass the initial fill happens before
            // the watcher is attached and is not written back.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, this.nameWatcher);
        }
        if ((dirtyFlags & 0x17) != 0) {
            TextViewBindingAdapter.setText(this.emailText, email);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside every mask, so replacing the pending bits with it still forces a
            // full pass, including re-attaching the name watcher.
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel is reported as not handled and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
