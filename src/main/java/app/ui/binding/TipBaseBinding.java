/*
 * Abstract binding base for a tip layout that keeps two of its text views as tipText and
 * gotItText; TIP_VERSION is a static constant set to 0 in a static block.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TipBaseBinding extends ViewDataBinding {

    public TipBaseBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView tip,
                                      final TextView textGot, final TextView textTip) {
        super(bindingComponent, view, localFieldCount);
        // textTip is the last parameter but becomes tipText, and textGot becomes gotItText;
        // subclasses must pass the views in this order.
        this.tipText = textTip;
        this.gotItText = textGot;
    }


    public static final int TIP_VERSION;

    static {
        TIP_VERSION = 0;
    }

    @NonNull
    public final TextView tipText;
    public final TextView gotItText;
}
