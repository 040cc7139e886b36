/*
 * Confirms a bandeira deletion. It removes the item through the fragment's BandeiraDao, shows a
 * success message and reloads the list with runAsync, which reruns doWork and onSuccess on the
 * fragment.
 */
package app.card.ui;

import android.content.DialogInterface;

import com.lanrarix.R;

import app.model.Categoria;
import app.util.AppUtils;

public class DeleteBandeiraConfirmListener implements DialogInterface.OnClickListener {
    public final BandeiraListFragment fragment;
    public final Categoria bandeira;

    public DeleteBandeiraConfirmListener(BandeiraListFragment fragment, Categoria bandeira) {
        this.fragment = fragment;
        this.bandeira = bandeira;
    }

    @Override
    public void onClick(DialogInterface dialog, int qual) {
        // The list is reloaded only after a successful delete. Any exception skips the reload and
        // passes the error message resource instead.
        try {
            // bandeiraDao is set in onActivityCreated. If it is still null, this call throws and
            // control goes to the catch.
            fragment.bandeiraDao.remove(bandeira);

            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_exclui_bandeira);

            fragment.runAsync(fragment);

        } catch (Exception e) {
            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_exclui_bandeira_erro);
        }
    }
}
