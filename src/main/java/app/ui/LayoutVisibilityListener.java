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
    public final void onCheckedChanged(CompoundButton btn, boolean z) {
        AddFatura fatura = this.fatura;
        int i = AddFatura.NO_RESULT;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        // One checked state drives both the value-type and installment layouts, so they always
        // appear and hide together.
        if (z) {
            LinearLayout linearLayout = fatura.tipoValorLayout;
            // checkNotNull throws if either layout is not bound, so this listener must be set
            // after the views exist.
            Intrinsics.checkNotNull(linearLayout);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout linearLayout2 = fatura.tipoValorLayout;
            Intrinsics.checkNotNull(linearLayout2);
            linearLayout2.setVisibility(View.GONE);
        }
        if (z) {
            LinearLayout linearLayout3 = fatura.parcelasLayout;
            Intrinsics.checkNotNull(linearLayout3);
            linearLayout3.setVisibility(View.VISIBLE);
        } else {
            LinearLayout linearLayout4 = fatura.parcelasLayout;
            Intrinsics.checkNotNull(linearLayout4);
            linearLayout4.setVisibility(View.GONE);
        }
    }
}
