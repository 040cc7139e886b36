package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing when clicked.
 */
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Stateless, so one shared instance serves every dialog that needs a no-op button.
     */
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
