/*
 * Binds a layout with an app bar, toolbar, success image, list, total texts and close button
 * through ToolbarListBaseBinding, which keeps the root coordinator, toolbar, list, close button
 * and total-value text. The public constructor maps nine slots from the root via sViewsWithIds,
 * and the private one passes them all to the base, clears the root's tag, tags the root with this
 * binding and requests a rebind. No view field is declared here, so the root is reached through
 * the base's coordinatorLayout.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Has no bound variables. Only the constructor's 0x1 bit is ever set, and executeBindings() just clears it.
 */
public class PurchaseSuccessBinding extends ToolbarListBaseBinding {

  /**
   * Root slot 0 has no entry; the eight ids fill slots 1 to 8, for example list at 5 and btnClose
   * at 8.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.img_success, 3);
    sViewsWithIds.put(R.id.tv_compra_cadastrada_sucesso, 4);
    sViewsWithIds.put(R.id.list, 5);
    sViewsWithIds.put(R.id.tv_total, 6);
    sViewsWithIds.put(R.id.tv_valor_total, 7);
    sViewsWithIds.put(R.id.btnClose, 8);
  }

  // bits of the bindings that still have to be executed
  public long mDirtyFlags = -1L;

  public PurchaseSuccessBinding(DataBindingComponent bindingComponent, View root) {
    // 9 is one past slot 8, the highest slot the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private PurchaseSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows ToolbarListBaseBinding's parameters, so slots are passed out of
    // order, e.g. slot 8 goes second as the close button.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (Button) bindings[8]
        , (CoordinatorLayout) bindings[0]
        , (ImageView) bindings[3]
        , (RecyclerView) bindings[5]
        , (MaterialToolbar) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
    );
    this.coordinatorLayout.setTag(null);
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
