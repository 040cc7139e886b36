/*
 * Moves FaturaFragment forward by one year. It updates yearText and selectedYear together, then
 * asks the fragment to refresh.
 */
package app.card.ui;

import android.view.View;

public class NextYearClickListener
implements View.OnClickListener {
    public final FaturaFragment fragment;

    public NextYearClickListener(FaturaFragment faturaFragment) {
        this.fragment = faturaFragment;
    }

    @Override
    public void onClick(View view) {
        // Parses the shown text, not selectedYear; text that is not an integer throws
        // NumberFormatException.
        int year = Integer.parseInt(this.fragment.yearText.getText().toString()) + 1;
        this.fragment.yearText.setText(String.valueOf(year));
        FaturaFragment faturaFragment = this.fragment;
        faturaFragment.selectedYear = year;
        // refreshIfReady runs last, after the text and selectedYear agree, so any reload sees the
        // new year.
        faturaFragment.refreshIfReady();
    }
}
