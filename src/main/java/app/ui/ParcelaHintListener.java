/*
 * Radio handler that sets the hint on AddFatura's value field to the per-installment text whenever
 * valorParcelaRadio is checked.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanrarix.AddFatura;
import com.lanrarix.R;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelaHintListener implements CompoundButton.OnCheckedChangeListener {
    public final AddFatura fatura;
    
    public ParcelaHintListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        AddFatura fatura = this.fatura;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        RadioButton radioButton = fatura.valorParcelaRadio;
        Intrinsics.checkNotNull(radioButton);
        // The radio's own state is read rather than isChecked, so the callback that fires on
        // uncheck changes nothing; TotalHintListener sets the hint for the other radio.
        if (radioButton.isChecked()) {
            TextInputLayout textInputLayout = fatura.valorLayout;
            Intrinsics.checkNotNull(textInputLayout);
            textInputLayout.setHint(fatura.getResources().getString(R.string.valorDaParcela));
        }
    }
}
