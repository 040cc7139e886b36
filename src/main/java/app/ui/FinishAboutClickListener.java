/*
 * Click handler that closes the Sobre activity by calling finish on the instance it was built
 * with.
 */
package app.ui;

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
        this.about.finish();
    }
}
