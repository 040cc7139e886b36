/*
 * Handles "leave invoice open": it inserts the payment into the Pagamento table and adds it to the
 * invoice's items, then refreshes the screen. The invoice's paid flag is not touched and
 * updateInvoice is not called here.
 */
package app.card.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;

import app.db.DatabaseManager;
import app.model.Lancamento;
import app.model.Projecao;

public class SavePaymentClickListener implements DialogInterface.OnClickListener {

    public SavePaymentClickListener(FaturaFragment controller, Lancamento pagamento, Projecao fatura) {
        this.controller = controller;
        this.pagamento = pagamento;
        this.fatura = fatura;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = controller.activity;
        try {
            DatabaseManager db = new DatabaseManager(activity);
            db.open();
            ContentValues values = new ContentValues();
            values.put("data", pagamento.descricao);
            values.put("valor", Double.valueOf(pagamento.valor));
            values.put("faturaId", Integer.valueOf(pagamento.diaVencimento));
            db.helper.getWritableDatabase().insert("Pagamento", null, values);
            db.close();
        } catch (Exception e) {}

        fatura.adicionarItem(pagamento);

        controller.refreshIfReady();
    }

    public final FaturaFragment controller;
    public final Lancamento pagamento;
    public final Projecao fatura;
}
