/*
 * Empty dialog click handler for the store list. Choosing it neither deletes anything nor reloads
 * the list.
 */
package app.card.ui;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog button still closes the dialog.
 */
public class CancelStoreDeleteListener implements DialogInterface.OnClickListener {

    public CancelStoreDeleteListener(LojaListFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
