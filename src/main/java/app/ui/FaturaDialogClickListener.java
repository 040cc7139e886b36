/*
 * Dialog button handler that makes AddFatura save its installments. The which argument is not
 * checked, so every button this listener is attached to triggers salvarParcelas.
 */
package app.ui;

import android.content.DialogInterface;

import com.lanrarix.AddFatura;

import app.model.Projecao;

import kotlin.jvm.internal.Intrinsics;

/**
 * Monta a classe de escuta para o clique no diálogo que salva as parcelas.
 */
public final class FaturaDialogClickListener implements DialogInterface.OnClickListener {
    public final AddFatura fatura;
    public final Projecao projecao;
    
    public FaturaDialogClickListener(AddFatura fatura, Projecao projecao) {
        this.fatura = fatura;
        this.projecao = projecao;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AddFatura fatura = this.fatura;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        fatura.salvarParcelas();
    }
}
