/*
 * Handles the Yes button of a confirm-delete dialog for one bank. It removes the bank through the
 * list fragment's DAO, shows a success message and reloads the list. If anything throws, it shows
 * an error message instead.
 */
package app.card.ui;

import android.content.DialogInterface;

import com.lanrarix.R;

import app.model.Banco;
import app.util.AppUtils;

public class BankDeleteListener implements DialogInterface.OnClickListener {
    public final BankListFragment fragment;
    public final Banco banco;

    public BankDeleteListener(BankListFragment bankListFragment, Banco banco) {
        this.fragment = bankListFragment;
        this.banco = banco;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            this.fragment.bancoDao.remove(this.banco);
            AppUtils.showMessage(this.fragment.getActivity(), R.string.mensagem_exclui_banco);
            // Reloads the list so the removed bank disappears. This is skipped when remove or the
            // message throws.
            this.fragment.runAsync(this.fragment);
        } catch (Exception unused) {
            AppUtils.showMessage(this.fragment.getActivity(), R.string.mensagem_exclui_banco_erro);
        }
    }
}
