package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Nothing is bound here. The only view kept is separatorView, taken from the last constructor
 * argument.
 */
public abstract class AboutBinding extends ViewDataBinding {
    public final View separatorView;

    public AboutBinding(Object obj, View view, int i, Button button, ImageView btnBack, CardView cardView, Guideline guideline, TextView tvTitle, TextView tvSubTitle, TextView tvVersao, TextView tvTitle2, View scrollView) {
        super(obj, view, i);
        this.separatorView = scrollView;
    }
}
