/*
 * Checkbox listener that copies every change of the checked state onto the continue button's
 * enabled state, so the button follows the box on each toggle.
 */
package app.auth.flow;

import android.widget.CompoundButton;

import app.ui.binding.ConsentBaseBinding;
import com.lanrarix.view.TelaAvisoNovoLoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TelaAvisoNovoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TelaAvisoNovoLoginActivity activity;

    public TelaAvisoNovoLoginCheckListener(TelaAvisoNovoLoginActivity telaAvisoNovoLoginActivity) {
        this.activity = telaAvisoNovoLoginActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TelaAvisoNovoLoginActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ConsentBaseBinding consentBaseBinding = activity.binding;
        if (consentBaseBinding != null) {
            // Unchecking disables the button again. A change that arrives before the binding is
            // set throws UninitializedPropertyAccessException instead.
            consentBaseBinding.btnContinue.setEnabled(isChecked);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
