/*
 * Routes a click on the bandeira list's add button to MainActivity.openBandeiraForm, reaching the
 * activity through the stored fragment.
 */
package app.card.ui;

import android.view.View;

import com.lanrarix.MainActivity;

/**
 * The host activity must be MainActivity, or the cast below throws. The form is always opened with
 * null.
 */
public class AddBandeiraClickListener implements View.OnClickListener {
    public final BandeiraListFragment fragment;

    public AddBandeiraClickListener(BandeiraListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, so the next call then throws
        // NullPointerException.
        MainActivity activity = (MainActivity) fragment.getActivity();
        activity.openBandeiraForm(null);
    }
}
