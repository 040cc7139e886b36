/*
 * Deletes a confirmed payment and then checks whether its invoice is still covered. The payment is
 * removed from the database and from the activity's in-memory list. The remaining payments are
 * then summed and compared with the sum of the invoice's items. When the items exceed the
 * payments, the invoice and the same-month invoices of its additional cards are reset to unpaid,
 * and the activity receives RESULT_OK.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import com.lanrarix.R;
import com.lanrarix.activity.PagamentosActivity;

import app.dao.CartaoDao;
import app.dao.FaturaItemDao;
import app.dao.InvoiceDao;
import app.db.DatabaseManager;
import app.model.Compra;
import app.model.FaturaItem;
import app.model.Lancamento;
import app.model.Projecao;
import app.model.Transacao;


import java.util.ArrayList;
import java.util.Iterator;
import app.util.AppUtils;

public class DeletePaymentConfirmListener implements DialogInterface.OnClickListener {

    public final PagamentosActivity.PaymentClickCallback adapter;
    public final Lancamento pagamento;

    public DeletePaymentConfirmListener(PagamentosActivity.PaymentClickCallback adapter, Lancamento pagamento) {
        this.adapter = adapter;
        this.pagamento = pagamento;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PagamentosActivity activity = adapter.activity;
        int pagamentoId = pagamento.id;
        // The row is deleted by _id in its own open/close cycle, before any invoice lookups.
        DatabaseManager database = new DatabaseManager(activity);
        database.open();
        database.helper.getWritableDatabase().delete("Pagamento", "_id=?", new String[]{String.valueOf(pagamentoId)});
        database.close();
        // Removing the payment from the list first means the loop sums only what remains: with
        // payments of 50, 30 and 20, deleting the 20 leaves totalPagamentos at 80.
        activity.pagamentos.remove(pagamento);
        double totalItens = 0.0;
        double totalPagamentos = 0.0;
        for (int index = 0; index < activity.pagamentos.size(); index++) {
            totalPagamentos += activity.pagamentos.get(index).valor;
        }
        InvoiceDao invoiceDao = new InvoiceDao(activity);
        FaturaItemDao faturaItemDao = new FaturaItemDao(activity);
        // The invoice is found through the deleted payment, which is still held in memory. The
        // payment's faturaId is read into diaVencimento by PagamentoDao.
        Projecao fatura = invoiceDao.findById(pagamento.diaVencimento);
        // Items are fetched by invoice id and card id. With items of 100 against remaining
        // payments of 80 the reset below runs, while items of exactly 80 leave the invoice as it
        // is.
        ArrayList<FaturaItem> itens = faturaItemDao.getItemsByInvoice(fatura.id, fatura.cartaoId);
        for (int index = 0; index < itens.size(); index++) {
            totalItens += itens.get(index).valor;
        }
        // The remaining payments no longer cover the invoice: mark it, and the
        // invoices of the same month of its additional cards, as unpaid
        if (totalItens > totalPagamentos) {
            // Additional cards are looked up from the invoice's card, and their invoices are
            // matched by the same year and month rather than by id.
            ArrayList adicionais = new CartaoDao(invoiceDao.context).findAdicionais(fatura.cartaoId);
            int mes = fatura.mes;
            int ano = fatura.ano;
            DatabaseManager faturaDatabase = new DatabaseManager(invoiceDao.context);
            faturaDatabase.open();
            if (adicionais != null && adicionais.size() > 0) {
                Iterator iterator = adicionais.iterator();
                while (iterator.hasNext()) {
                    Transacao cartao = (Compra) iterator.next();
                    Cursor cursor = faturaDatabase.helper.getWritableDatabase()
                            .query("Fatura", invoiceDao.columns, "ano = ? and mes = ? and cartaoId = ?", AppUtils.selectionArgs(ano, mes, cartao.id), null,
                            null, null, null);
                    // Only the first matching invoice row of each additional card is reset, and a
                    // card with no invoice for that month is skipped.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        ContentValues values = new ContentValues();
                        values.put("pago", "0");
                        values.put("valorRealizado", "0");
                        faturaDatabase.helper.getWritableDatabase().update("Fatura", values, "_id=?", AppUtils.selectionArgs(cursor.getInt(0)));
                    }
                    cursor.close();
                }
            }
            // The invoice itself is reset whether or not additional cards exist, and the shared
            // connection is closed only after all updates.
            ContentValues values = new ContentValues();
            values.put("pago", "0");
            values.put("valorRealizado", "0");
            faturaDatabase.helper.getWritableDatabase().update("Fatura", values, "_id=?", AppUtils.selectionArgs(fatura.id));
            faturaDatabase.close();
        }
        // The toast and RESULT_OK are sent whether or not any invoice was reset.
        Toast.makeText(activity, activity.getResources().getString(R.string.pagamento_excluido_com_sucesso), Toast.LENGTH_LONG).show();
        activity.setResult(Activity.RESULT_OK);
        activity.refreshList();
    }
}
