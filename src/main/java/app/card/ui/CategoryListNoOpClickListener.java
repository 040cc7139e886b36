/*
 * Placeholder view listener for the category list. Set on a view, it makes clicks have no effect.
 */
package app.card.ui;

import android.view.View;

/**
 * Click handler that does nothing; the fragment argument is ignored.
 */
public class CategoryListNoOpClickListener implements View.OnClickListener {
    public CategoryListNoOpClickListener (CategoryListFragment fragment) {}

    @Override
    public void onClick(View v) {
        return;
    }
}
