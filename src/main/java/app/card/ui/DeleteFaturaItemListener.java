/*
 * Deletes the chosen invoice item through the fragment's repository when the dialog button is
 * pressed, then shows a message and calls the fragment's runAsync.
 */
package app.card.ui;

import android.content.DialogInterface;

import com.lanrarix.R;

import app.model.FaturaItem;
import app.util.AppUtils;

public class DeleteFaturaItemListener implements DialogInterface.OnClickListener {

    public final InvoiceItemsFragment fragment;
    public final FaturaItem faturaItem;

    public DeleteFaturaItemListener (InvoiceItemsFragment fragment, FaturaItem faturaItem) {
        this.fragment = fragment;
        this.faturaItem = faturaItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.faturaItemRepository.deleteItem(faturaItem);
        AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_exclui_fatura_item);
        // Result code 1 is what the activity's caller receives once the activity finishes.
        fragment.getActivity().setResult(1);
        fragment.runAsync(fragment);
    }
}
