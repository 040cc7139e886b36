package app.card.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public class ValueDialogListener implements View.OnClickListener {
    public final FaturaFragment host;
    public final EditText valueField;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        // parseInt throws on empty or non-numeric text before any state changes. The year is set
        // before refreshing so the refresh uses it.
        host.selectedYear = Integer.parseInt(valueField.getText().toString());
        host.refreshIfReady();
        host.yearText.setText(valueField.getText().toString());
        dialog.dismiss();
    }

    public ValueDialogListener(FaturaFragment host, EditText valueField, Dialog dialog) {
        this.host = host;
        this.valueField = valueField;
        this.dialog = dialog;
    }
}
