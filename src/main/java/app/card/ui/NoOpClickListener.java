package app.card.ui;

import android.view.View;

/**
 * Click handler that does nothing; the fragment argument is ignored.
 */
public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener (CategoryListFragment fragment) {}

    @Override
    public void onClick(View v) {
        return;
    }
}
