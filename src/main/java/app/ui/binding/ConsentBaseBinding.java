/*
 * Holds the views of a consent layout that other code touches: a Button, a CheckBox and a plain
 * View, each kept as a public final field. The constructor receives fifteen arguments, three for
 * ViewDataBinding and the rest views found by a subclass. Each field is assigned exactly once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ConsentBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button btnContinue;

    @NonNull
    public final CheckBox chkConcordo;

    @NonNull
    public final View view;

    public ConsentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              Button btnContinue, CardView cardView, CheckBox chkConcordo,
                              Guideline guideline2, TextView tvAccount, TextView tvBackup,
                              TextView tvComponents, TextView tvDarkMode, TextView tvDescription,
                              TextView tvSubtitle, TextView tvTitle, View view) {
        // Must run before the fields are set, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinue = btnContinue;
        this.chkConcordo = chkConcordo;
        this.view = view;
    }
}
