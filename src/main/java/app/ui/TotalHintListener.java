package app.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanrarix.AddFatura;
import com.lanrarix.R;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TotalHintListener implements CompoundButton.OnCheckedChangeListener {
    public final AddFatura fatura;
    
    public TotalHintListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        AddFatura fatura = this.fatura;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        RadioButton radioButton = fatura.valorTotalRadio;
        Intrinsics.checkNotNull(radioButton);
        // This reads the radio's own state rather than isChecked. The hint changes only when the
        // total-value radio is checked, and ParcelaHintListener covers the other radio.
        if (radioButton.isChecked()) {
            TextInputLayout textInputLayout = fatura.valorLayout;
            Intrinsics.checkNotNull(textInputLayout);
            textInputLayout.setHint(fatura.getResources().getString(R.string.valor_total_da_compra));
        }
    }
}
