/*
 * Stateless dialog listener whose click does nothing. It is exposed through INSTANCE so callers
 * can share one object instead of building one per dialog.
 */
package app.card.ui;

import android.content.DialogInterface;

public final class CancelCartaoDeleteListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so this single shared instance can be reused everywhere.
     */
    public static final CancelCartaoDeleteListener INSTANCE = new CancelCartaoDeleteListener();

    // Closes the dialog without any further action
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
