/*
 * Runs when the card-deletion dialog button is pressed and removes a card from the database along
 * with each row that points to it, deleting children before parents. Cards linked through
 * idCartaoTitular are cleared first, then the card's own invoices and drafts, then the card row
 * itself. Any exception is only printed, and the success message and the fragment's runAsync call
 * still follow.
 */
package app.card.ui;

import android.content.DialogInterface;
import android.database.Cursor;

import com.lanrarix.R;

import java.util.Objects;

import app.dao.CartaoDao;
import app.db.DatabaseManager;
import app.model.Cartao;
import app.model.Transacao;
import app.util.AppUtils;

public final class DeleteCartaoListener implements DialogInterface.OnClickListener {
    public final CartaoFragment fragment;
    /**
     * The card to delete; its id selects both the linked cards and the card's own rows.
     */
    public final Cartao cartao;

    public DeleteCartaoListener(CartaoFragment cartaoFragment, Cartao cartao) {
        this.fragment = cartaoFragment;
        this.cartao = cartao;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CartaoFragment cartaoFragment = this.fragment;
        Transacao cartao = this.cartao;
        CartaoDao cartaoDao = cartaoFragment.cartaoDao;
        // Throws before any row is touched when the fragment has no DAO; here the DAO only
        // supplies its context.
        Objects.requireNonNull(cartaoDao);
        // Removes the linked cards with their items, then the card's invoices, payments, drafts and the card itself
        try {

            // Opened here and closed only after the last delete; each query and delete below goes
            // through helper.getWritableDatabase().
            DatabaseManager database = new DatabaseManager(cartaoDao.context);
            database.open();
            // Ids of the cards whose idCartaoTitular equals this card's id, i.e. the cards linked
            // to it.
            Cursor cursorCartaoTitular = database.helper.getWritableDatabase().query("Cartao", new String[]{"_id"}, "idCartaoTitular = ?", AppUtils.selectionArgs(cartao.id), null, null, null);

            // The getCount check lets moveToFirst with do-while skip an empty result; on an empty
            // cursor the do-while would still call getInt and throw.
            if (cursorCartaoTitular.getCount() > 0) {

                cursorCartaoTitular.moveToFirst();

                do {


                    // Items tied directly to the linked card by cartaoId, apart from the items
                    // reached through its invoices below.
                    Cursor cursorFaturaItem = database.helper.getWritableDatabase().query("FaturaItem", new String[]{"_id"}, "cartaoId= ? ", AppUtils.selectionArgs(cursorCartaoTitular.getInt(0)), null, null, null, null);

                    if (cursorFaturaItem.getCount() > 0) {

                        cursorFaturaItem.moveToFirst();

                        do {


                            database.helper.getWritableDatabase().delete("FaturaItem", "_id = ?", AppUtils.selectionArgs(cursorFaturaItem.getInt(0)));
                        } while (cursorFaturaItem.moveToNext());
                    }

                    cursorFaturaItem.close();

                    // The linked card's own invoices (with their items and payments) and drafts
                    // refer to it too, so they go before its row.
                    Cursor cursorFaturaAdicional = database.helper.getWritableDatabase().query("Fatura", new String[]{"_id"}, "cartaoId= ?", AppUtils.selectionArgs(cursorCartaoTitular.getInt(0)), null, null, null);
                    // A fresh cursor starts before the first row, so moveToNext visits each row,
                    // or none when the result is empty.
                    while (cursorFaturaAdicional.moveToNext()) {
                        database.helper.getWritableDatabase().delete("FaturaItem", "faturaId = ?", AppUtils.selectionArgs(cursorFaturaAdicional.getInt(0)));
                        database.helper.getWritableDatabase().delete("Pagamento", "faturaId = ?", AppUtils.selectionArgs(cursorFaturaAdicional.getInt(0)));
                        database.helper.getWritableDatabase().delete("Fatura", "_id = ?", AppUtils.selectionArgs(cursorFaturaAdicional.getInt(0)));
                    }
                    cursorFaturaAdicional.close();
                    database.helper.getWritableDatabase().delete("Rascunho", "idCartao= ?", AppUtils.selectionArgs(cursorCartaoTitular.getInt(0)));

                    // Deleted last, once no FaturaItem, Fatura, Pagamento or Rascunho row for this
                    // linked card remains.
                    database.helper.getWritableDatabase().delete("Cartao", "_id=?", new String[]{("" + cursorCartaoTitular.getInt(0))});
                } while (cursorCartaoTitular.moveToNext());

            }

            cursorCartaoTitular.close();


            // The same cascade for the card itself: each invoice loses its items and payments
            // before the invoice row goes.
            Cursor cursorFatura = database.helper.getWritableDatabase().query("Fatura", new String[]{"_id"}, "cartaoId= ?", AppUtils.selectionArgs(cartao.id), null, null, null);

            if (cursorFatura.getCount() > 0) {

                cursorFatura.moveToFirst();

                do {

                    database.helper.getWritableDatabase().delete("FaturaItem", "faturaId = ?", AppUtils.selectionArgs(cursorFatura.getInt(0)));

                    database.helper.getWritableDatabase().delete("Pagamento", "faturaId = ?", AppUtils.selectionArgs(cursorFatura.getInt(0)));

                    database.helper.getWritableDatabase().delete("Fatura", "_id = ?", AppUtils.selectionArgs(cursorFatura.getInt(0)));
                } while (cursorFatura.moveToNext());
            }

            cursorFatura.close();

            database.helper.getWritableDatabase().delete("Rascunho", "idCartao= ?", AppUtils.selectionArgs(cartao.id));


            // The card row goes only after its invoices and drafts are gone.
            database.helper.getWritableDatabase().delete("Cartao", "_id=?", AppUtils.selectionArgs(cartao.id));


            database.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the try block failed, so the message does not confirm that the delete
        // happened.
        AppUtils.showMessage(cartaoFragment.getActivity(), R.string.mensagem_exclui_cartao);
        cartaoFragment.runAsync(cartaoFragment);
    }
}
