/*
 * Click handler with no effect, shared as one instance because it holds no state.
 */
package app.auth.flow;

import android.view.View;

/**
 * Shared stateless click handler.
 */
public final class BackupNoticeBackClickListener implements View.OnClickListener {
    public static final BackupNoticeBackClickListener INSTANCE = new BackupNoticeBackClickListener();

    @Override
    public final void onClick(View view) {
        // Ignores the click: no view or activity state is touched.
    }
}
