package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrarix.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Has no bound variables. Only the constructor's 0x1 bit is ever set, and e() just clears it.
 */
public class ToolbarButtonBinding extends ToolbarButtonBaseBinding {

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

  public ToolbarButtonBinding(f.m.d bindingComponent, View root) {
    // The count 4 is one past the highest slot, 3. Slot 0 is the root ConstraintLayout.
    this(bindingComponent, root, k(bindingComponent, root, 4, sViewsWithIds));
  }

  private ToolbarButtonBinding(f.m.d bindingComponent, View root, Object[] bindings) {
    // Slot 3 is the button, passed before slot 2, the toolbar, to match the base order.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (Button) bindings[3]
        , (Toolbar) bindings[2]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    o();
  }

  @Override
  public boolean g() {
    // True only until the first e() clears the initial bit.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean l(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void e() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
