package app.card.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AddFaturaResultListener implements ActivityResultCallback<ActivityResult> {
    public final CartaoFragment fragment;

    public AddFaturaResultListener(CartaoFragment cartaoFragment) {
        this.fragment = cartaoFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        CartaoFragment cartaoFragment = this.fragment;
        // A code of -1, the value of Activity.RESULT_OK, triggers the reload; any other code
        // leaves the list as it is.
        ActivityResult result = obj;
        // Reload the list when the started screen reports success
        if (result.getResultCode() == -1) {
            cartaoFragment.runAsync(cartaoFragment);
        }
    }
}
