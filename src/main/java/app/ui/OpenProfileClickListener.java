/*
 * Click handler that opens ProfileActivity through MainActivity's user launcher, so the result
 * reaches whatever callback that launcher was registered with.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.lanrarix.MainActivity;
import com.lanrarix.view.ProfileActivity;

public final class OpenProfileClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    public OpenProfileClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        final MainActivity activity = this.activity;

        ActivityResultLauncher<Intent> userLauncher = activity.getUserLauncher();

        // The null options argument launches without ActivityOptionsCompat, so the default
        // transition is used.
        userLauncher.launch(new Intent(activity, ProfileActivity.class), null);
    }
}
