package app.auth.flow;

import android.view.View;

import com.lanrarix.view.TelaAvisoFazerBackup;

/**
 * Shared stateless click handler.
 */
public final class TelaAvisoDismissListener implements View.OnClickListener {
    public static final TelaAvisoDismissListener INSTANCE = new TelaAvisoDismissListener();

    @Override
    public final void onClick(View view) {
        // Ignores the click: no view or activity state is touched.
        int i = TelaAvisoFazerBackup.DEFAULT_FLAG;
    }
}
