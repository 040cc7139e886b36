/*
 * Reads the payments recorded against one invoice from the Pagamento table and returns them as
 * Lancamento objects, ordered by their date text.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import app.db.DatabaseManager;
import app.model.Lancamento;
import app.util.AppUtils;

import java.util.ArrayList;

public final class PagamentoDao {
    public Context context;
    public String[] columns;

    public PagamentoDao(Context context) {
        this.context = context;
        this.columns = new String[]{"_id", "data", "valor", "faturaId"};
    }

    public final ArrayList<Lancamento> getPaymentsByInvoice(int faturaId) {
        ArrayList<Lancamento> pagamentos = new ArrayList<>();
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            // The date is text, so the sort uses substrings: for values in day/month/year form
            // with two-digit day and month, characters 7 to 10 are the year, 4 to 5 the month and
            // 1 to 2 the day, which gives chronological order.
            Cursor cursor = databaseManager.helper.getReadableDatabase().query("Pagamento", this.columns, "faturaId = ?", AppUtils.selectionArgs(faturaId), null, null, "substr(data, 7, 4), substr(data, 4, 2), substr(data, 1, 2)");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Lancamento lancamento = new Lancamento();
                    lancamento.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // Lancamento fields are reused here: descricao carries the payment date text
                    // and diaVencimento carries the faturaId.
                    lancamento.descricao = cursor.getString(cursor.getColumnIndex("data"));
                    lancamento.valor = cursor.getDouble(cursor.getColumnIndex("valor"));
                    lancamento.diaVencimento = cursor.getInt(cursor.getColumnIndex("faturaId"));
                    pagamentos.add(lancamento);
                } while (cursor.moveToNext());
            }
            cursor.close();
            databaseManager.close();
        } catch (Exception e) {
            // Returns null on failure, and an empty list when the invoice has no payments.
            pagamentos = null;
        }
        return pagamentos;
    }
}
