/*
 * Writes a date picked in a DatePickerDialog into the given text field as day/month/year.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;

public final class EditTextDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextInputEditText editText;

    /**
     * No zero padding is added, so day 7 with month index 0 becomes "7/1/" followed by the year.
     */
    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        // month is zero-based
        editText.setText(day + "/" + (month+1) + "/" + year);
    }

    public EditTextDateSetListener(TextInputEditText editText) {
        this.editText = editText;
    }
}
