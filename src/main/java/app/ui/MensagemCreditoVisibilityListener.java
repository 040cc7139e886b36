/*
 * Toggles the credit message on AddFatura from a compound button: checked shows mensagemCredito,
 * unchecked hides it. Both branches read the view from the activity on each change.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanrarix.AddFatura;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mostra ou esconde a mensagem de crédito conforme o botão marcado.
 */
public final class MensagemCreditoVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final AddFatura fatura;
    
    public MensagemCreditoVisibilityListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        AddFatura fatura = this.fatura;
        // This check on the stored activity fails only if the constructor was given null.
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        // The message is shown when checked and set to GONE otherwise, so it takes no layout space
        // while hidden.
        if (isChecked) {
            TextView mensagemCredito = fatura.mensagemCredito;
            // checkNotNull throws if mensagemCredito was never bound, so this listener must be
            // attached only after the view exists.
            Intrinsics.checkNotNull(mensagemCredito);
            mensagemCredito.setVisibility(View.VISIBLE);
            return;
        }
        // The unchecked branch repeats the null check, so a missing view fails the same way
        // whichever state arrives first.
        TextView mensagemCredito = fatura.mensagemCredito;
        Intrinsics.checkNotNull(mensagemCredito);
        mensagemCredito.setVisibility(View.GONE);
    }
}
