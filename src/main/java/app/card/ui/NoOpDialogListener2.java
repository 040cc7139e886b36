package app.card.ui;

import android.content.DialogInterface;

/**
 * Does nothing on click. The fragment argument is accepted but not kept.
 */
public class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    public NoOpDialogListener2(BankListFragment bankListFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
