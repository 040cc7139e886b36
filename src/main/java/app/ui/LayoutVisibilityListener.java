/*
 * Switch handler that shows AddFatura's value-type layout and installments layout together when
 * checked, and hides both with GONE, so they take no space, when unchecked.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.lanrarix.AddFatura;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final AddFatura fatura;
    
    public LayoutVisibilityListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        AddFatura fatura = this.fatura;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        if (isChecked) {
            // Each layout is null-checked before use, so a layout that was never bound throws here
            // rather than failing later.
            LinearLayout tipoValorLayout = fatura.tipoValorLayout;
            Intrinsics.checkNotNull(tipoValorLayout);
            tipoValorLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout tipoValorLayout = fatura.tipoValorLayout;
            Intrinsics.checkNotNull(tipoValorLayout);
            tipoValorLayout.setVisibility(View.GONE);
        }
        // The second test reads the same flag as the first, so the two layouts always end in the
        // same visibility state.
        if (isChecked) {
            LinearLayout parcelasLayout = fatura.parcelasLayout;
            Intrinsics.checkNotNull(parcelasLayout);
            parcelasLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout parcelasLayout = fatura.parcelasLayout;
            Intrinsics.checkNotNull(parcelasLayout);
            parcelasLayout.setVisibility(View.GONE);
        }
    }
}
