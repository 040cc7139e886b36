package app.card.ui;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so this single shared instance can be reused everywhere.
     */
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    // Closes the dialog without any further action
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
