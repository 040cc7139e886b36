package app.ui;

import android.app.Activity;
import android.view.View;

import com.lanrarix.Sobre;

public final class FinishAboutClickListener implements View.OnClickListener
{
    public final Sobre about;

    public FinishAboutClickListener(final Sobre about)
    {
        this.about = about;
    }

    @Override
    public final void onClick(View v)
    {
        final Activity about = this.about;

        // Closes the hosting activity, returning to the one below it in the back stack.
        about.finish();
    }
}
