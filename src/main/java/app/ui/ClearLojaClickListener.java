/*
 * Click handler on AddFatura that removes the chosen store: it empties the store selector and sets
 * the activity's loja to null.
 */
package app.ui;

import android.view.View;

import com.lanrarix.AddFatura;
import com.lanrarix.controles.SelectionEditText;

import app.model.Conta;

import kotlin.jvm.internal.Intrinsics;

public final class ClearLojaClickListener implements View.OnClickListener {
    public final AddFatura fatura;
    
    public ClearLojaClickListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onClick(View v) {
        AddFatura fatura = this.fatura;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        SelectionEditText<Conta> selectionEditText = fatura.lojaSelector;
        // checkNotNull throws if lojaSelector has not been assigned, so this listener must only
        // fire after the selector exists.
        Intrinsics.checkNotNull(selectionEditText);
        // The selector text and fatura.loja are cleared together, so the visible field and the
        // stored store stay in step.
        selectionEditText.clear();
        fatura.setLoja(null);
    }
}
