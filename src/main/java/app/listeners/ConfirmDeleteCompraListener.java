/*
 * Positive-button handler of the delete-purchase confirmation: it deletes the held FaturaItem,
 * shows a confirmation message and runs the search again so the results screen no longer lists it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanrarix.R;
import com.lanrarix.activity.TelaResultadoPesquisa;

import app.cartao.util.DialogBackgroundTask;
import app.dao.FaturaItemDao;
import app.model.FaturaItem;
import app.util.AppUtils;


public class ConfirmDeleteCompraListener implements DialogInterface.OnClickListener {

    public final TelaResultadoPesquisa pesquisa;
    public final FaturaItemDao faturaItemDao;
    public final FaturaItem compra;

    public ConfirmDeleteCompraListener(TelaResultadoPesquisa pesquisa, FaturaItemDao faturaItemDao, FaturaItem compra) {
        this.pesquisa = pesquisa;
        this.faturaItemDao = faturaItemDao;
        this.compra = compra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        faturaItemDao.deleteItem(compra);
        AppUtils.showMessage(pesquisa, R.string.mensagem_exclui_fatura_item);
        // The results screen is passed both as context and as the task's second argument, and the
        // task is labelled with the searching message.
        new DialogBackgroundTask(pesquisa, pesquisa, R.string.realizando_pesquisa).execute();
    }
}
