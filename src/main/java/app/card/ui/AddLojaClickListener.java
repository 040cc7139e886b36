/*
 * Click handler for the store list's add button. It asks MainActivity to open the loja form with
 * null, reaching the activity through the held fragment.
 */
package app.card.ui;

import android.view.View;

import com.lanrarix.MainActivity;

public class AddLojaClickListener implements View.OnClickListener {

    public final LojaListFragment fragment;

    public AddLojaClickListener(LojaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The host activity must be MainActivity or this cast throws.
        MainActivity mainActivity = (MainActivity) fragment.getActivity();

        mainActivity.openLojaForm(null);
    }
}
