/*
 * Dialog button handler that performs no action, so choosing it leaves the bandeira list and its
 * data unchanged.
 */
package app.card.ui;

import android.content.DialogInterface;

/**
 * Takes the list fragment but keeps no reference to it.
 */
public class CancelBandeiraDeleteListener implements DialogInterface.OnClickListener {
    public CancelBandeiraDeleteListener(BandeiraListFragment ignoredFragment) {}

    @Override
    public void onClick(DialogInterface dialog, int qual) {
        // nothing to do; the dialog closes on its own
    }
}
