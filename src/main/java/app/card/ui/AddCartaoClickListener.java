/*
 * Opens the add-card screen on click, launching it through the host activity's data launcher, so
 * the result goes to that launcher's callback rather than to the fragment.
 */
package app.card.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.lanrarix.MainActivity;
import com.lanrarix.activity.TelaAddCartao;

public final class AddCartaoClickListener implements View.OnClickListener {

    public final CartaoFragment fragment;

    public AddCartaoClickListener (CartaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CartaoFragment cartaoFragment = this.fragment;

        MainActivity mainActivity = (MainActivity)cartaoFragment.getActivity();
        // getActivity returns null while the fragment is detached, and the click then does
        // nothing.
        if (mainActivity != null) {
            ActivityResultLauncher<Intent> launcher = mainActivity.getDataLauncher();
            launcher.launch(new Intent(mainActivity, TelaAddCartao.class), null);
        }
    }
}
