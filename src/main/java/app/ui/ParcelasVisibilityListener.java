package app.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanrarix.AddFatura;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mostra ou esconde a mensagem de crédito conforme o botão marcado.
 */
public final class ParcelasVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final AddFatura fatura;
    
    public ParcelasVisibilityListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean z) {
        AddFatura fatura = this.fatura;
        int i = AddFatura.NO_RESULT;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        // The message is shown when checked and set to GONE otherwise, so it takes no layout space
        // while hidden.
        if (z) {
            TextView textView = fatura.mensagemCredito;
            // checkNotNull throws if mensagemCredito was never bound, so this listener must be
            // attached only after the view exists.
            Intrinsics.checkNotNull(textView);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        TextView textView2 = fatura.mensagemCredito;
        Intrinsics.checkNotNull(textView2);
        textView2.setVisibility(View.GONE);
    }
}
