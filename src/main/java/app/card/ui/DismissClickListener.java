/*
 * Click handler that closes the dialog it was built with. It keeps only the Dialog argument.
 */
package app.card.ui;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener{

    public DismissClickListener(FaturaFragment controller, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public final Dialog dialog;
}
