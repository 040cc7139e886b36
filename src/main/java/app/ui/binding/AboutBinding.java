/*
 * Abstract data-binding base for the about screen layout, with the constructor that
 * AboutBindingImpl calls once it has found the views in the inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AboutBinding extends ViewDataBinding {
    public final View separatorView;

    public AboutBinding(Object bindingComponent, View root, int localFieldCount, Button btnAvaliarAplicativo, ImageView btnBack, CardView cardView, Guideline guideline2, TextView textView2, TextView textView3, TextView tvTitle, TextView tvVersao, View view) {
        super(bindingComponent, root, localFieldCount);
        // Of all the view arguments, only view is stored, as separatorView.
        this.separatorView = view;
    }
}
