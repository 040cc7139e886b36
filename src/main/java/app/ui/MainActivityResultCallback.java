/*
 * Dispatches a successful activity result from MainActivity to up to six child fragments: card,
 * reminder, category, loja, bandeira and bank. Each cached fragment field on the activity that is
 * still null is first resolved from the support FragmentManager by its tag and stored back through
 * the matching setter. The result is then forwarded, in a fixed order and with request code 0, to
 * each fragment that exists. Results other than RESULT_OK are dropped without any lookup.
 */
package app.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;

import com.lanrarix.MainActivity;

import app.card.ui.BankListFragment;
import app.card.ui.LojaListFragment;
import app.card.ui.CartaoFragment;
import app.card.ui.BandeiraListFragment;
import app.card.ui.CategoryListFragment;
import app.card.ui.ReminderFragment;

public final class MainActivityResultCallback implements ActivityResultCallback<ActivityResult>
{
    public final MainActivity activity;

    public MainActivityResultCallback(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(final ActivityResult result)
    {
        final MainActivity activity = this.activity;

        // RESULT_OK is -1; any other code, including RESULT_CANCELED (0), skips both the lookups
        // and the forwarding.
        if (result.getResultCode() == Activity.RESULT_OK)
        {
            // Each of the six lookups runs only while its field is null, so a fragment found once
            // is reused; findFragmentByTag returns null when no fragment with that tag is
            // attached, leaving the field null for the next result, and the cast throws
            // ClassCastException if the tagged fragment has a different type.
            if (activity.getCartaoFragment() == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.setCartaoFragment((CartaoFragment) supportFragmentManager.findFragmentByTag("cartaoFrag"));
            }

            if (activity.getLembreteFragment() == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.setLembreteFragment((ReminderFragment) supportFragmentManager.findFragmentByTag("lembreteFrag"));
            }

            if (activity.getCategoriaFragment() == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.setCategoriaFragment((CategoryListFragment) supportFragmentManager.findFragmentByTag("categoriaFrag"));
            }

            if (activity.getLojaFragment() == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.setLojaFragment((LojaListFragment) supportFragmentManager.findFragmentByTag("lojaFrag"));
            }

            if (activity.getBandeiraFragment() == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.setBandeiraFragment((BandeiraListFragment) supportFragmentManager.findFragmentByTag("bandeiraFrag"));
            }

            if (activity.getBancoFragment() == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.setBancoFragment((BankListFragment) supportFragmentManager.findFragmentByTag("bancoFrag"));
            }

            // Forwarding starts only after all lookups, so every fragment is resolved before any
            // receives data; here the real result code, which is RESULT_OK at this point, is
            // passed on.
            final CartaoFragment cartaoFragment = activity.getCartaoFragment();
            if (cartaoFragment != null)
                cartaoFragment.onActivityResult(0, result.getResultCode(), result.getData());

            // The reminder fragment always receives result code 2
            final ReminderFragment lembreteFragment = activity.getLembreteFragment();
            if (lembreteFragment != null)
                lembreteFragment.onActivityResult(0, 2, result.getData());

            // The remaining three fragments each get the original code and the same Intent data,
            // which is passed through unchanged even when null.
            final CategoryListFragment categoriaFragment = activity.getCategoriaFragment();
            if (categoriaFragment != null)
                categoriaFragment.onActivityResult(0, result.getResultCode(), result.getData());

            final LojaListFragment lojaFragment = activity.getLojaFragment();
            if (lojaFragment != null)
                lojaFragment.onActivityResult(0, result.getResultCode(), result.getData());

            final BandeiraListFragment bandeiraFragment = activity.getBandeiraFragment();
            if (bandeiraFragment != null)
                bandeiraFragment.onActivityResult(0, result.getResultCode(), result.getData());

            final BankListFragment bancoFragment = activity.getBancoFragment();
            if (bancoFragment != null)
                bancoFragment.onActivityResult(0, result.getResultCode(), result.getData());
        }
    }
}
