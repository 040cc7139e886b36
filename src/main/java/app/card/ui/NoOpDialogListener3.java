package app.card.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that takes no action.
 */
public class NoOpDialogListener3 implements DialogInterface.OnClickListener {

    /**
     * host is accepted but not kept.
     */
    public NoOpDialogListener3(FaturaFragment host) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally empty.
    }
}
