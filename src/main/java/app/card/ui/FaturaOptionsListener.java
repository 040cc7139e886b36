/*
 * Connects an options dialog to FaturaFragment and holds the Projecao the dialog was opened for.
 */
package app.card.ui;

import android.content.DialogInterface;

import app.model.Projecao;
import com.lanrarix.R;

/**
 * Only option index 0 forwards the item to the fragment's delete action; every other choice is
 * ignored.
 */
public class FaturaOptionsListener implements DialogInterface.OnClickListener {

    public final FaturaFragment presenter;

    public final Projecao item;

    public FaturaOptionsListener(FaturaFragment presenter, Projecao item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first entry of the options list deletes the item
        if (which == 0) {
            // Reuses the fragment's action handler with the excluir id, so the deletion logic
            // stays in FaturaFragment.
            presenter.handleAction(item, R.id.excluir);
        }
    }
}
