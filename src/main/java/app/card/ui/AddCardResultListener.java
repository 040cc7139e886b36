/*
 * Receives the outcome of a screen launched from the card fragment and, on success, reruns the
 * fragment's background load so the card list refreshes. The fragment is both the task runner and
 * its callback.
 */
package app.card.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class AddCardResultListener implements ActivityResultCallback<ActivityResult> {
    public final CartaoFragment fragment;

    public AddCardResultListener(CartaoFragment cartaoFragment) {
        this.fragment = cartaoFragment;
    }

    /**
     * Reloads the card list only for result code -1 (RESULT_OK). All other results are ignored.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        CartaoFragment cartaoFragment = this.fragment;
        // These checks fail at once with the given name if the fragment or the result is null,
        // before any reload starts.
        Intrinsics.checkNotNullParameter(cartaoFragment, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getResultCode() == Activity.RESULT_OK) {
            cartaoFragment.runAsync(cartaoFragment);
        }
    }
}
