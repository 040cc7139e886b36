package app.card.ui;

import android.view.View;

import com.lanrarix.MainActivity;

public class OpenMainClickListener implements View.OnClickListener {

    public final CardListFragment fragment;

    public OpenMainClickListener(CardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The host activity must be MainActivity or this cast throws.
        MainActivity mainActivity = (MainActivity) fragment.getActivity();

        mainActivity.openLojaForm(null);
    }
}
