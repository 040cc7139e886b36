/*
 * Abstract binding base that exposes one non-null title text view, headerTitle, taken from the
 * tvHeader constructor argument; HeaderBinding passes in the view it mapped from its layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderTitleBaseBinding extends ViewDataBinding {

    public HeaderTitleBaseBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                     final androidx.appcompat.widget.AppCompatTextView tvHeader) {
        super(bindingComponent, view, localFieldCount);
        this.headerTitle = tvHeader;
    }


    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headerTitle;
}
