/*
 * Activity-result callback for the card fragment. A successful result makes the fragment run its
 * background load again.
 */
package app.card.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AddFaturaResultListener implements ActivityResultCallback<ActivityResult> {
    public final CartaoFragment fragment;

    public AddFaturaResultListener(CartaoFragment cartaoFragment) {
        this.fragment = cartaoFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        CartaoFragment cartaoFragment = this.fragment;
        // A code of -1, the value of Activity.RESULT_OK, triggers the reload; any other code
        // leaves the list as it is.
        // Reload the list when the started screen reports success
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The fragment passes itself as the task callback, so the same object runs the load
            // and receives its completion.
            cartaoFragment.runAsync(cartaoFragment);
        }
    }
}
