/*
 * Handles the OK button of a year dialog for FaturaFragment. It checks the typed year, stores it
 * on the host, refreshes, mirrors the text into yearText and closes the dialog.
 */
package app.card.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public class YearDialogOkListener implements View.OnClickListener {
    public final FaturaFragment host;
    public final EditText valueField;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        // A year that does not parse keeps the dialog open and changes nothing.
        try {
            Integer.parseInt(valueField.getText().toString());
        } catch (Exception e) {
            return;
        }
        // The year is set before refreshing so the refresh uses it.
        host.selectedYear = Integer.parseInt(valueField.getText().toString());
        host.refreshIfReady();
        // yearText gets the raw typed text, so input such as "07" shows as typed while
        // selectedYear holds 7.
        host.yearText.setText(valueField.getText().toString());
        dialog.dismiss();
    }

    public YearDialogOkListener(FaturaFragment host, EditText valueField, Dialog dialog) {
        this.host = host;
        this.valueField = valueField;
        this.dialog = dialog;
    }
}
