package app.auth.flow;

import android.view.View;

import com.lanrarix.view.TelaAvisoFazerBackup;

/**
 * Shared stateless click handler.
 */
public final class TelaAvisoDismissListener2 implements View.OnClickListener {
    public static final TelaAvisoDismissListener2 INSTANCE = new TelaAvisoDismissListener2();

    @Override
    public final void onClick(View view) {
        // Ignores the click: no view or activity state is touched.
        int i = TelaAvisoFazerBackup.DEFAULT_FLAG;
    }
}
