/*
 * Binds a layout with a root ConstraintLayout, a title text view and a progress bar. The public
 * constructor maps them into a three-slot array via sViewsWithIds, and the private one passes them
 * to ProgressBaseBinding, tags the root with this binding and requests a rebind. One dirty bit,
 * guarded by the instance lock, tracks whether that rebind is still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;

/**
 * Has no bound variables. Only the constructor's 0x1 bit is ever set, and executeBindings() just clears it.
 */
public class ProgressItemBinding extends ProgressBaseBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_title, 1);
    sViewsWithIds.put(R.id.progress_button, 2);
  }

  // views
  public final ConstraintLayout rootLayout;
  // bits of the bindings that still have to be executed
  public long mDirtyFlags = -1L;

  public ProgressItemBinding(DataBindingComponent bindingComponent, View root) {
    // 3 is one past slot 2, the highest slot sViewsWithIds assigns.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ProgressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (progress_button) goes in as the ProgressBar and slot 1 (text_title) as the title,
    // matching ProgressBaseBinding's parameter order.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[2]
        , (TextView) bindings[1]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Lets the binding be found again from its root view.
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True only until the first executeBindings() clears the initial bit.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
