/*
 * Click handler with no effect, shared as a single instance because it holds no state.
 */
package app.auth.flow;

import android.view.View;

/**
 * Shared stateless click handler.
 */
public final class LeaveWithoutBackupClickListener implements View.OnClickListener {
    public static final LeaveWithoutBackupClickListener INSTANCE = new LeaveWithoutBackupClickListener();

    @Override
    public final void onClick(View view) {
        // Ignores the click: no view or activity state is touched.
    }
}
