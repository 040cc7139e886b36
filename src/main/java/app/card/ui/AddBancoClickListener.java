/*
 * Asks the host MainActivity to open the banco form with no item when the attached view is
 * clicked, reaching the activity through the list fragment it holds.
 */
package app.card.ui;

import android.view.View;

import com.lanrarix.MainActivity;

public class AddBancoClickListener implements View.OnClickListener {

    public final BankListFragment fragment;

    public AddBancoClickListener( BankListFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * The form opens with null. The cast throws ClassCastException if the host is not
     * MainActivity.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity)fragment.getActivity()).openBancoForm(null);
    }
}
