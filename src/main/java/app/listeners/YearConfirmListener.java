/*
 * Confirms a year dialog from TelaListaFaturas. A parseable year is written to the shared
 * faturasFragment, which is then refreshed, and the text becomes the menu item's title before the
 * dialog closes.
 */
package app.listeners;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.lanrarix.activity.TelaListaFaturas;

public class YearConfirmListener implements View.OnClickListener {


    public final EditText text;
    public final MenuItem item;
    public final Dialog dialog;

    @Override
    public void onClick(final View view) {
        // A year that does not parse keeps the dialog open and changes nothing.
        try {
            Integer.parseInt(this.text.getText().toString());
        } catch (Exception e) {
            return;
        }
        // The static faturasFragment must be set. The menu title gets the raw text.
        TelaListaFaturas.faturasFragment.selectedYear = Integer.parseInt(this.text.getText().toString());
        TelaListaFaturas.faturasFragment.refreshIfReady();
        this.item.setTitle(this.text.getText().toString());
        this.dialog.dismiss();
    }

    public YearConfirmListener(final TelaListaFaturas telaListaFaturas, final EditText text, final MenuItem item, final Dialog dialog) {
        this.text = text;
        this.item = item;
        this.dialog = dialog;
    }
}
