/*
 * Click handler that closes the Dialog given to its constructor; only the dialog is stored from
 * the two arguments.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.lanrarix.activity.TelaListaFaturas;

public class DismissDialogListener implements View.OnClickListener {
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }

    public DismissDialogListener(final TelaListaFaturas telaListaFaturas, final Dialog dialog) {
        this.dialog = dialog;
    }

    public final Dialog dialog;
}
