/*
 * Concrete binding for a tip layout rooted in a MaterialCardView. mapBindings fills four slots:
 * the root at 0, image_tip at 1, text_tip at 2 and text_got_it at 3. The private constructor hands
 * the image and text views to TipBaseBinding in that class's parameter order, keeps the card, tags
 * the view and requests one rebind. With no variables or observable fields, each pass only resets
 * dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.R;
import com.google.android.material.card.MaterialCardView;

public class TipBinding extends TipBaseBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.image_tip, 1);
        VIEW_IDS.put(R.id.text_tip, 2);
        VIEW_IDS.put(R.id.text_got_it, 3);
    }

    @NonNull
    public final MaterialCardView rootCard;

    public long dirtyFlags = -1;

    public TipBinding(@NonNull final DataBindingComponent bindingComponent,
                        @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEW_IDS));
    }

    private TipBinding(final DataBindingComponent bindingComponent, final View view,
                       final Object[] bindings) {
        // Slot 3 (text_got_it) goes to the textGot parameter and slot 2 (text_tip) to textTip, so
        // gotItText and tipText end up on the matching views.
        super(bindingComponent, view, 0,
                (ImageView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);


        this.rootCard = (MaterialCardView) bindings[0];

        this.rootCard.setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound here, only the pending state is cleared
        synchronized (this) {
            // Resetting to 0 is the whole pass; afterwards hasPendingBindings returns false until
            // invalidateAll sets the flag again.
            this.dirtyFlags = 0;
        }

    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
