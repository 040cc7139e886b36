/*
 * No-op dialog button listener. Pressing it changes no bank data and does not reload the list.
 */
package app.card.ui;

import android.content.DialogInterface;

/**
 * Does nothing on click. The fragment argument is accepted but not kept.
 */
public class CancelBankDeleteListener implements DialogInterface.OnClickListener {
    public CancelBankDeleteListener(BankListFragment bankListFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
