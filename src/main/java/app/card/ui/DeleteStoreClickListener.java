/*
 * Dialog button handler that deletes one store (a Conta) through the fragment's DAO, shows a
 * message and asks the fragment to reload by calling runAsync.
 */
package app.card.ui;

import android.content.DialogInterface;

import com.lanrarix.R;

import app.model.Conta;
import app.util.AppUtils;

public class DeleteStoreClickListener implements DialogInterface.OnClickListener {

    public DeleteStoreClickListener(LojaListFragment fragment, Conta loja) {
        this.fragment = fragment;
        this.loja = loja;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            fragment.lojaDao.deleteStore(loja);

            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_exclui_loja);

            // This call is reached only if deleteStore returned without throwing.
            fragment.runAsync(fragment);
        } catch (Exception e) {
            // A failure shows the same message string as a success and skips the reload.
            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_exclui_loja);
        }
    }

    public final LojaListFragment fragment;
    public final Conta loja;
}
