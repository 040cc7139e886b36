/*
 * Binds a backup layout that has a ConstraintLayout root and no binding expressions.
 * ViewDataBinding.mapBindings fills ten slots using viewIdMap, and the private constructor casts
 * each slot into the base fields. It then clears the root's tag and records this object on the
 * root view. A lock-guarded dirty flag tracks pending work: the constructor and invalidateAll set
 * it to 1 and call requestRebind, and executeBindings sets it back to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanrarix.R;
import com.lanrarix.controles.ProgressButton;

public class BackupBinding extends BackupBaseBinding {

    /**
     * Filled once for all instances. Slots 1 to 9 come from these ids, and slot 0 is left out, so
     * mapBindings gets 10 slots. Some ids here use underscores, and the cast order in the
     * constructor has to follow them exactly.
     */
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.view, 1);
        viewIdMap.put(R.id.guideline2, 2);
        viewIdMap.put(R.id.tvTitle, 3);
        viewIdMap.put(R.id.cardView, 4);
        viewIdMap.put(R.id.tvSubtitle, 5);
        viewIdMap.put(R.id.tvFazerBackupDescricao, 6);
        viewIdMap.put(R.id.btn_realizar_backup, 7);
        viewIdMap.put(R.id.btn_sair_sem_backup, 8);
        viewIdMap.put(R.id.btnBack, 9);
    }

    public BackupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    /**
     * As an example of the index mapping, R.id.btn_realizar_backup maps to 7, so bindings[7] is
     * cast to ProgressButton and becomes btnRealizarBackup. Likewise, R.id.btnBack maps to 9 and
     * becomes the ImageView btnBack.
     */
    private BackupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[9],
                (ProgressButton) bindings[7],
                (Button) bindings[8],
                (CardView) bindings[4],
                (Guideline) bindings[2],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (View) bindings[1]);
        this.dirtyFlags = -1L;
        // Slot 0 is not filled through viewIdMap. It is read as the ConstraintLayout kept in
        // rootLayout, and its tag is cleared right after.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Written under the same lock that executeBindings and hasPendingBindings use. Any nonzero
        // value counts as pending, so 1 reads as pending until executeBindings runs.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed: the local field count given to super is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the same value as the constructor, so resetting the binding leaves it in the
            // same state as a new one.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and keeps nothing, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
