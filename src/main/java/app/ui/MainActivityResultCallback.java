package app.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;

import com.lanrarix.MainActivity;

import app.card.ui.BankListFragment;
import app.card.ui.CardListFragment;
import app.card.ui.CartaoFragment;
import app.card.ui.CartaoListFragment;
import app.card.ui.CategoryListFragment;
import app.card.ui.ReminderFragment;

/**
 * Passes one launcher's result on to all six fragments the activity tracks.
 */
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

        // Any code other than RESULT_OK is dropped, so no fragment hears about a cancel.
        if (result.getResultCode() == Activity.RESULT_OK)
        {
            // A null field is filled by looking the fragment up by tag and caching it on the
            // activity. Each tag must match the one the fragment was added under; no match leaves
            // the field null, and that fragment gets no result.
            if (activity.cartaoFragment == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                // The cast throws ClassCastException if the tag belongs to a fragment of another
                // type.
                activity.cartaoFragment = (CartaoFragment) supportFragmentManager.findFragmentByTag("cartaoFrag");
            }

            if (activity.lembreteFragment == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.lembreteFragment = (ReminderFragment) supportFragmentManager.findFragmentByTag("lembreteFrag");
            }

            if (activity.categoriaFragment == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.categoriaFragment = (CategoryListFragment) supportFragmentManager.findFragmentByTag("categoriaFrag");
            }

            if (activity.lojaFragment == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.lojaFragment = (CardListFragment) supportFragmentManager.findFragmentByTag("lojaFrag");
            }

            if (activity.bandeiraFragment == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.bandeiraFragment = (CartaoListFragment) supportFragmentManager.findFragmentByTag("bandeiraFrag");
            }

            if (activity.bancoFragment == null)
            {
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                activity.bancoFragment = (BankListFragment) supportFragmentManager.findFragmentByTag("bandcoFrag");
            }

            // Request code is always 0; fragments not found are skipped silently.
            final CartaoFragment cartaoFragment = activity.cartaoFragment;
            if (cartaoFragment != null)
                cartaoFragment.onActivityResult(0, result.getResultCode(), result.getData());

            // The reminder fragment always receives result code 2
            final ReminderFragment lembreteFragment = activity.lembreteFragment;
            if (lembreteFragment != null)
                lembreteFragment.onActivityResult(0, 2, result.getData());

            final CategoryListFragment categoriaFragment = activity.categoriaFragment;
            if (categoriaFragment != null)
                categoriaFragment.onActivityResult(0, result.getResultCode(), result.getData());

            final CardListFragment lojaFragment = activity.lojaFragment;
            if (lojaFragment != null)
                lojaFragment.onActivityResult(0, result.getResultCode(), result.getData());

            final CartaoListFragment bandeiraFragment = activity.bandeiraFragment;
            if (bandeiraFragment != null)
                bandeiraFragment.onActivityResult(0, result.getResultCode(), result.getData());

            final BankListFragment bancoFragment = activity.bancoFragment;
            if (bancoFragment != null)
                bancoFragment.onActivityResult(0, result.getResultCode(), result.getData());
        }
    }
}
