/*
 * Binds a layout with a root ConstraintLayout, an app bar, a toolbar and a new-item button. The
 * public constructor has mapBindings() fill a four-slot array via sViewsWithIds, and the private
 * one casts the slots for the base, tags the root with this binding and requests a rebind. A
 * single dirty bit, guarded by the instance lock, tracks whether that rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Has no bound variables. Only the constructor's 0x1 bit is ever set, and executeBindings() just clears it.
 */
public class ToolbarButtonBinding extends ToolbarButtonBaseBinding {

  /**
   * Slot 0 is the root layout, so the three ids take slots 1 to 3, e.g. btnNewItem at 3.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.btnNewItem, 3);
  }

  // views
  public final ConstraintLayout rootLayout;
  // bits of the bindings that still have to be executed
  public long mDirtyFlags = -1L;

  public ToolbarButtonBinding(DataBindingComponent bindingComponent, View root) {
    // 4 is one past slot 3, the highest slot the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ToolbarButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 goes in second as the Button because the base constructor takes the button before the
    // toolbar.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (Button) bindings[3]
        , (Toolbar) bindings[2]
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
