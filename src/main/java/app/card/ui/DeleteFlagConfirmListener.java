package app.card.ui;

import android.content.DialogInterface;

import com.lanrarix.R;

import app.model.Categoria;
import app.util.AppUtils;

public class DeleteFlagConfirmListener implements DialogInterface.OnClickListener {
    public final CartaoListFragment fragment;
    public final Categoria flag;

    public DeleteFlagConfirmListener(CartaoListFragment fragment, Categoria flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int qual) {
        // The list is reloaded only after a successful delete. Any exception skips the reload and
        // passes the error message resource instead.
        try {
            fragment.dataStore.remove(flag);

            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_exclui_bandeira);

            fragment.runAsync(fragment);

        } catch (Exception e) {
            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_exclui_bandeira_erro);
        }
    }
}
