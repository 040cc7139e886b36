/*
 * Forwards an activity result to the card fragment hosted by MainActivity, but only when the
 * result code is RESULT_OK. If the activity has no cached CartaoFragment, it looks one up by the
 * tag "cartaoFrag" and caches it. It then passes the code and data on with request code 0.
 */
package app.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;

import app.card.ui.CartaoFragment;
import com.lanrarix.MainActivity;

public final class CartaoResultCallback implements ActivityResultCallback<ActivityResult>
{
    public final MainActivity activity;

    public CartaoResultCallback(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(final ActivityResult result)
    {
        final MainActivity activity = this.activity;

        if (result.getResultCode() == Activity.RESULT_OK)
        {
            // The lookup can still yield null when no fragment with that tag is attached, which is
            // why the fragment is null-checked again before forwarding.
            if (activity.getCartaoFragment() == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.setCartaoFragment((CartaoFragment) supportFragmentManager.findFragmentByTag("cartaoFrag"));
            }

            final CartaoFragment cartaoFragment = activity.getCartaoFragment();

            if (cartaoFragment != null)
                cartaoFragment.onActivityResult(0, result.getResultCode(), result.getData());
        }
    }
}
