/*
 * Deletes an invoice once the dialog this listener is attached to is clicked: it dismisses the
 * dialog and runs the work on a DialogBackgroundTask with a wait message, then refreshes the
 * FaturaFragment, sets result 1 on its activity and shows a confirmation. The card owner's
 * notificado flag picks the scope: when off only this invoice of this card is removed, when on
 * every invoice with the same month and year. Either way FaturaItem rows go first by purchase
 * group, then Pagamento, then Fatura.
 */
package app.card.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;

import com.lanrarix.R;

import app.cartao.util.DialogBackgroundTask;
import app.cartao.util.TaskCallback;
import app.dao.InvoiceDao;
import app.db.DatabaseManager;
import app.model.Projecao;
import app.util.AppUtils;

public class DeleteInvoiceConfirmListener implements DialogInterface.OnClickListener {
    public final FaturaFragment fragment;
    public final Projecao invoice;

    public DeleteInvoiceConfirmListener(FaturaFragment fragment, Projecao invoice) {
        this.fragment = fragment;
        this.invoice = invoice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TaskCallback task = new TaskCallback() {
            @Override
            public void doWork() {
                InvoiceDao repository = fragment.faturaRepository;
                // Card mode: only the invoice with this id and card id is touched.
                if (!fragment.cardOwner.notificado) {
                    try {
                        DatabaseManager db = new DatabaseManager(repository.context);
                        db.open();
                        // Collects each item's purchase group; deleting by grupoCompra then also
                        // removes rows of those groups that sit on other invoices.
                        Cursor cursor = db.helper.getWritableDatabase()
                                .query("FaturaItem", new String[]{"grupoCompra"}, "faturaId=? and cartaoId = ?",
                                AppUtils.selectionArgs(invoice.id, invoice.cartaoId), null, null, null);
                        // The do-while reads the current row before moving, so an empty cursor has
                        // to be skipped first.
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                // A group can repeat; with groups 7, 7 and 9 the second delete for
                                // 7 matches nothing, leaving the result unchanged.
                                db.helper.getWritableDatabase()
                                        .delete("FaturaItem", "grupoCompra = ?", AppUtils.selectionArgs(cursor.getInt(0)));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        // The deletes run one at a time without a transaction. An exception
                        // partway through leaves the earlier deletions in place and is swallowed.
                        // The invoice's payments refer to it, so they go first.
                        db.helper.getWritableDatabase().delete("Pagamento", "faturaId = ?", AppUtils.selectionArgs(invoice.id));
                        db.helper.getWritableDatabase().delete("Fatura", "_id = " + invoice.id, null);
                        db.close();
                    } catch (Exception e) {
                        // errors are ignored here
                    }
                } else {
                    // Month mode: the join ignores the card, so items, payments and invoices of
                    // every card with this mes and ano are removed.
                    try {
                        DatabaseManager db = new DatabaseManager(repository.context);
                        db.open();
                        Cursor cursor = db.helper.getWritableDatabase()
                                .rawQuery("SELECT grupoCompra FROM FaturaItem INNER JOIN Fatura ON (FaturaItem.faturaid = Fatura._id) WHERE Fatura.mes = ? AND Fatura.ano = ?",
                                AppUtils.selectionArgs(invoice.mes, invoice.ano));
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                db.helper.getWritableDatabase()
                                        .delete("FaturaItem", "grupoCompra = ?", AppUtils.selectionArgs(cursor.getInt(0)));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        // The subquery reads Fatura, so payments must go before the Fatura rows;
                        // reversed, it would match nothing.
                        db.helper.getWritableDatabase().delete("Pagamento", "faturaId IN (SELECT _id FROM Fatura WHERE mes = ? and ano = ?)",
                                AppUtils.selectionArgs(invoice.mes, invoice.ano));
                        db.helper.getWritableDatabase().delete("Fatura", "mes = ? and ano = ?",
                                AppUtils.selectionArgs(invoice.mes, invoice.ano));
                        db.close();
                    } catch (Exception e) {
                        String message = e.getMessage();
                        Log.e("Erro", message);
                    }
                }
            }

            @Override
            public void onSuccess() {
                fragment.refreshIfReady();
                fragment.getActivity().setResult(1);
                AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_exclui_fatura);
            }
        };
        // doWork runs behind a dialog showing R.string.aguarde, and onSuccess follows with the UI
        // updates.
        new DialogBackgroundTask(fragment.getActivity(), task, R.string.aguarde).execute();
    }
}
