/*
 * Steps the invoice year back by one when clicked. The new value goes into the fragment's yearText
 * and selectedYear, and then the fragment is asked to refresh.
 */
package app.card.ui;

import android.view.View;

public class PreviousYearClickListener implements View.OnClickListener {
    public final FaturaFragment fragment;

    public PreviousYearClickListener(FaturaFragment faturaFragment) {
        this.fragment = faturaFragment;
    }

    @Override
    public void onClick(View v) {
        // yearText must hold an integer, or parseInt throws. The field and selectedYear move back
        // one year together.
        int year = Integer.parseInt(this.fragment.yearText.getText().toString()) - 1;
        this.fragment.yearText.setText(String.valueOf(year));
        FaturaFragment faturaFragment = this.fragment;
        faturaFragment.selectedYear = year;
        // Called last, so any refresh reads the already decremented selectedYear.
        faturaFragment.refreshIfReady();
    }
}
