/*
 * Hosts the invoice list fragment and routes activity-level events to it: the chosen payment date,
 * a returned activity result and options-menu choices. The fragment is kept in a static field. It
 * is set on first creation or looked up by tag after recreation, and the date listener, the result
 * handler and the menu handler all call into it through that field. Menu id 6 toggles the
 * MostrarFaturasEmAberto preference and refreshes the list. Id 5 opens a year-entry dialog seeded
 * from the fragment's selected year.
 */
package com.lanrarix.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrarix.R;

import app.card.ui.FaturaFragment;
import app.listeners.DismissDialogListener;
import app.listeners.YearConfirmListener;

import java.util.Calendar;

public class TelaListaFaturas extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of the activity and always points to the fragment
     * most recently created or looked up in onCreate.
     */
    public static FaturaFragment faturasFragment;

    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int ano, int mes, int dia) {
            // The month comes from DatePicker zero-based (January is 0) and is passed on as is.
            // Only the argument order is changed to day, month, year.
            faturasFragment.onPaymentDateChosen(dia, mes, ano);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1000 triggers a refresh. The result code and the returned data are
        // ignored.
        if (requestCode == 1000) {
            faturasFragment.refreshIfReady();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_faturas);

        if (savedInstanceState == null) {
            faturasFragment = new FaturaFragment();

            Bundle args = getIntent().getExtras();
            faturasFragment.setArguments(args);

            final FragmentManager fragmentManager = this.getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.layoutEsquerda, faturasFragment, "FragmentFaturas");
            ft.commit();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // After recreation the fragment manager has already restored the fragment. Looking it
            // up by tag rebinds the static field instead of adding a second copy.
            faturasFragment = (FaturaFragment) fm.findFragmentByTag("FragmentFaturas");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Id 6 is the checkable entry added in onCreateOptionsMenu.
            case 6:
                final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                final boolean mostrarFaturasEmAberto = sp.getBoolean("MostrarFaturasEmAberto", false);
                SharedPreferences.Editor editor = sp.edit();
                // Stores the inverse of the current value and commits it synchronously before the
                // refresh. The check mark is then set to that same new value.
                editor.putBoolean("MostrarFaturasEmAberto", !mostrarFaturasEmAberto);
                editor.commit();
                faturasFragment.refreshIfReady();
                item.setChecked(!mostrarFaturasEmAberto);
                break;
            case 5:
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.digita_data);
                // A non-cancelable dialog ignores Back and outside touches, so it is closed only
                // through the two button listeners.
                dialog.setCancelable(false);
                dialog.setTitle(R.string.digite_o_ano);

                EditText txtano = dialog.findViewById(R.id.edtAno);
                Button btnOk = dialog.findViewById(R.id.btnOk);
                Button btnCancel = dialog.findViewById(R.id.btnCancelar);
                final int ano = faturasFragment.selectedYear;

                txtano.setText(String.valueOf(ano));

                if (txtano.getText().length() > 0) {
                    // Places the cursor after the prefilled year.
                    txtano.setSelection(txtano.getText().length());
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(txtano, 0);

                // The listener gets the text field, the menu item and the dialog, so it can read
                // the entered year and close the dialog itself.
                btnOk.setOnClickListener(new YearConfirmListener(this, txtano, item, dialog));

                btnCancel.setOnClickListener(new DismissDialogListener(this, dialog));

                dialog.show();
                break;
        }

        return true;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            // Only id 0 produces a dialog, a date picker that starts on today's date. Any other id
            // returns null.
            case 0:
                // Use the current date as the default date in the picker
                final Calendar c = Calendar.getInstance();
                int yy = c.get(Calendar.YEAR);
                int mm = c.get(Calendar.MONTH);
                int dd = c.get(Calendar.DAY_OF_MONTH);

                // Create a new instance of DatePickerDialog and return it
                return new DatePickerDialog(this, dateSetListener, yy, mm, dd);
        }

        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean mostrarFaturasEmAberto = sp.getBoolean("MostrarFaturasEmAberto", false);

        menu.add(0, 6, 0, R.string.mostrar_faturas_em_aberto);
        // getItem(0) is the entry added just above only while the menu had no earlier items. Its
        // check mark mirrors the stored preference, which defaults to false.
        menu.getItem(0).setCheckable(true).setChecked(mostrarFaturasEmAberto);

        return super.onCreateOptionsMenu(menu);
    }

}
