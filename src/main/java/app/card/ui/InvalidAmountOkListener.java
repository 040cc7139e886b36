/*
 * Acknowledgement button handler for a FaturaFragment dialog. Clicking it lets the dialog close
 * and changes no fragment state.
 */
package app.card.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that takes no action.
 */
public class InvalidAmountOkListener implements DialogInterface.OnClickListener {

    /**
     * host is accepted but not kept.
     */
    public InvalidAmountOkListener(FaturaFragment host) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Intentionally empty.
    }
}
