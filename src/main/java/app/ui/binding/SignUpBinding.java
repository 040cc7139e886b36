package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.Usuario;
import app.viewmodel.RegisterViewModel;

import com.lanrarix.BR;
import com.lanrarix.R;
import com.lanrarix.controles.ProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds four edits to fields of viewModel.getUsuario() in both directions. Bits: 0x1 usuario field 0,
 * 0x2 model replaced, 0x4 field 10, 0x8 field 5, 0x10 field 11, 0x20 field 3, 0x40 initial bind.
 */
public class SignUpBinding extends SignUpBaseBinding {

  /**
   * Slot 0 is the root and slots 1–4 are the bound edits, so the listed slots start at 5.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view, 5);
    sViewsWithIds.put(R.id.guideline2, 6);
    sViewsWithIds.put(R.id.tvTitle, 7);
    sViewsWithIds.put(R.id.cardView, 8);
    sViewsWithIds.put(R.id.group_fields, 9);
    sViewsWithIds.put(R.id.tvSubTitle, 10);
    sViewsWithIds.put(R.id.tilNome, 11);
    sViewsWithIds.put(R.id.tilEmail, 12);
    sViewsWithIds.put(R.id.tilSenha, 13);
    sViewsWithIds.put(R.id.tilConfirmarSenha, 14);
    sViewsWithIds.put(R.id.btnLogin, 15);
    sViewsWithIds.put(R.id.btnBack, 16);
  }

  // views
  public final ScrollView rootScroll;
  // bits of the bindings that still have to be executed
  public long mDirtyFlags = -1L;
  // Inverse Binding Event Handlers
  public InverseBindingListener nameWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // As in every watcher here, a null view model or usuario drops the typed text.
      String temp = TextViewBindingAdapter.getTextString(nameInput);
      RegisterViewModel viewModel = SignUpBinding.this.viewModel;
      if (viewModel != null) {
        Usuario viewModelUsuario = viewModel.getUsuario();
        if (viewModelUsuario != null) {
          // apelido is assigned directly. Id 3 is the field id that onChangeViewModelUsuario maps to
          // 0x20, which rewrites nameInput.
          viewModelUsuario.apelido = temp;
          // notify observers of the changed field
          viewModelUsuario.notifyPropertyChanged(BR.apelido);
        }
      }
    }
  };
  public InverseBindingListener emailWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String temp = TextViewBindingAdapter.getTextString(emailInput);
      RegisterViewModel viewModel = SignUpBinding.this.viewModel;
      if (viewModel != null) {
        Usuario viewModelUsuario = viewModel.getUsuario();
        if (viewModelUsuario != null) {
          viewModelUsuario.setEmail(temp);
        }
      }
    }
  };
  public InverseBindingListener passwordWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String temp = TextViewBindingAdapter.getTextString(passwordInput);
      RegisterViewModel viewModel = SignUpBinding.this.viewModel;
      if (viewModel != null) {
        Usuario viewModelUsuario = viewModel.getUsuario();
        if (viewModelUsuario != null) {
          viewModelUsuario.setNome(temp);
        }
      }
    }
  };
  public InverseBindingListener confirmWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String temp = TextViewBindingAdapter.getTextString(confirmInput);
      RegisterViewModel viewModel = SignUpBinding.this.viewModel;
      if (viewModel != null) {
        Usuario viewModelUsuario = viewModel.getUsuario();
        if (viewModelUsuario != null) {
          // uid is assigned directly. Id 11 maps to 0x10, which rewrites confirmInput.
          viewModelUsuario.uid = temp;
          // notify observers of the changed field
          viewModelUsuario.notifyPropertyChanged(BR.uid);
        }
      }
    }
  };
  // End Binding Event Handlers

  public SignUpBinding(DataBindingComponent bindingComponent, View root) {
    // The count 17 is one past the highest slot, 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private SignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Edit slots: 4 nameInput, 2 emailInput, 1 passwordInput, 3 confirmInput, in the base
    // constructor's parameter order.
    super(bindingComponent, root, 1,
        (ImageView) bindings[16],
        (ProgressButton) bindings[15],
        (CardView) bindings[8],
        (TextInputEditText) bindings[4],
        (TextInputEditText) bindings[2],
        (TextInputEditText) bindings[1],
        (TextInputEditText) bindings[3],
        (Group) bindings[9],
        (Guideline) bindings[6],
        (TextInputLayout) bindings[14],
        (TextInputLayout) bindings[12],
        (TextInputLayout) bindings[11],
        (TextInputLayout) bindings[13],
        (TextView) bindings[10],
        (TextView) bindings[7],
        (View) bindings[5]);
    this.nameInput.setTag(null);
    this.emailInput.setTag(null);
    this.passwordInput.setTag(null);
    this.confirmInput.setTag(null);
    this.rootScroll = (ScrollView) bindings[0];
    this.rootScroll.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Every mask includes 0x40, so the first executeBindings() writes all four edits and passes all four
      // watchers to setTextWatcher.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModelUsuario((Usuario) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelUsuario(Usuario viewModelUsuario, int fieldId) {
    // Field id 0 sets 0x1, which every usuario mask includes, so all four edits refresh. Unknown ids
    // return false.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.nome) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.email) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.uid) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.apelido) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setModel(RegisterViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x2 is in every mask, so a new model rewrites all four edits without passing the watchers
      // again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the bits in one locked step, so a bit set during this pass waits for the
    // next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelUsuarioApelido = null;
    String viewModelUsuarioNome = null;
    String viewModelUsuarioEmail = null;
    // viewModel
    RegisterViewModel viewModel = this.viewModel;
    String viewModelUsuarioUid = null;
    // viewModel.usuario
    Usuario viewModelUsuario = null;

    // 0x7f covers all seven bits, so the usuario is re-read and passed to updateRegistration with local field id 0 on
    // any pending change.
    if ((dirtyFlags & 0x7fL) != 0) {


      // read viewModel.usuario
      viewModelUsuario = viewModel != null ? viewModel.getUsuario() : null;
      updateRegistration(0, viewModelUsuario);
      // Each mask is 0x43 (initial, model, whole usuario) plus one field bit. 0x4b adds 0x8 (field 5,
      // email), 0x47 adds 0x4 (field 10, nome), 0x53 adds 0x10 (field 11, uid), and 0x63 adds 0x20
      // (field 3, apelido).
      if ((dirtyFlags & 0x4bL) != 0) {

        if (viewModelUsuario != null) {
          // read viewModel.usuario.email
          viewModelUsuarioEmail = viewModelUsuario.email;
        }
      }
      if ((dirtyFlags & 0x47L) != 0) {

        if (viewModelUsuario != null) {
          // read viewModel.usuario.nome
          viewModelUsuarioNome = viewModelUsuario.nome;
        }
      }
      if ((dirtyFlags & 0x53L) != 0) {

        if (viewModelUsuario != null) {
          // read viewModel.usuario.uid
          viewModelUsuarioUid = viewModelUsuario.uid;
        }
      }
      if ((dirtyFlags & 0x63L) != 0) {

        if (viewModelUsuario != null) {
          // read viewModel.usuario.apelido
          viewModelUsuarioApelido = viewModelUsuario.apelido;
        }
      }
    }
    // Writes use the same masks as the reads, so an edit is written only when its value was read
    // in this pass. With a null usuario, that value is null.
    if ((dirtyFlags & 0x63L) != 0) {

      TextViewBindingAdapter.setText(this.nameInput, viewModelUsuarioApelido);
    }
    // Only the constructor sets 0x40, so the watchers are passed to setTextWatcher on the first pass alone.
    if ((dirtyFlags & 0x40L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameWatcher);
      TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailWatcher);
      TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordWatcher);
      TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, confirmWatcher);
    }
    if ((dirtyFlags & 0x4bL) != 0) {

      TextViewBindingAdapter.setText(this.emailInput, viewModelUsuarioEmail);
    }
    if ((dirtyFlags & 0x47L) != 0) {

      TextViewBindingAdapter.setText(this.passwordInput, viewModelUsuarioNome);
    }
    if ((dirtyFlags & 0x53L) != 0) {

      TextViewBindingAdapter.setText(this.confirmInput, viewModelUsuarioUid);
    }
  }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
