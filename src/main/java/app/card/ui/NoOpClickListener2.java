package app.card.ui;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog button still closes the dialog.
 */
public class NoOpClickListener2 implements DialogInterface.OnClickListener {

    public NoOpClickListener2(CardListFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
