/*
 * Opens a year-entry dialog when its view is clicked. The dialog's field starts with the
 * fragment's selected year, the cursor is placed at the end and the soft keyboard is requested.
 * The OK button gets a YearDialogOkListener holding the fragment, the field and the dialog, and
 * the cancel button gets a DismissDialogListener holding the fragment and the dialog.
 */
package app.card.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lanrarix.R;

import java.util.Objects;

public class AnoInputClickListener
implements View.OnClickListener {
    public final FaturaFragment fragment;

    public AnoInputClickListener(FaturaFragment faturaFragment) {
        this.fragment = faturaFragment;
    }

    @Override
    public void onClick(View view) {
        FaturaFragment faturaFragment = this.fragment;
        Objects.requireNonNull(faturaFragment);
        Dialog dialog = new Dialog(faturaFragment.activity);
        dialog.setContentView(R.layout.digita_data);
        // Not cancelable, so back presses and touches outside the dialog don't close it; the
        // buttons are left to end it.
        dialog.setCancelable(false);
        dialog.setTitle(R.string.digite_o_ano);
        EditText yearField = (EditText)dialog.findViewById(R.id.edtAno);
        Button okButton = (Button)dialog.findViewById(R.id.btnOk);
        Button cancelButton = (Button)dialog.findViewById(R.id.btnCancelar);
        yearField.setText(String.valueOf(faturaFragment.selectedYear));
        // setSelection needs an index within the text; using the length puts the cursor after the
        // last digit, e.g. index 4 for a four-digit year.
        if (yearField.getText().length() > 0) {
            yearField.setSelection(yearField.getText().length());
        }
        ((InputMethodManager)faturaFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(yearField, 0);
        okButton.setOnClickListener(new YearDialogOkListener(faturaFragment, yearField, dialog));
        cancelButton.setOnClickListener(new DismissDialogListener(faturaFragment, dialog));
        dialog.show();
    }
}
