/*
 * Clears the bank choice on the card form by emptying the form's bank field and setting the
 * current card's tipo to null. Each step is skipped when its field or card is absent.
 */
package app.card.ui;

import android.view.View;

import com.lanrarix.controles.SelectionEditText;

import app.model.Banco;
import app.model.Transacao;

public final class ClearSelectionClickListener implements View.OnClickListener {
    public final AddCardFragment form;

    public ClearSelectionClickListener(AddCardFragment form) {
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        AddCardFragment form = this.form;
        SelectionEditText<Banco> bankField = form.bankField;
        if (bankField != null) {
            bankField.clear();
        }
        Transacao card = form.card;
        if (card != null) {
            card.tipo = null;
        }
    }
}
