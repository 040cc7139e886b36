/*
 * Dialog button listener for CartaoFragment that starts WelcomeActivity from the fragment. It
 * ignores the which argument, so any button that reaches it opens the same screen.
 */
package app.card.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanrarix.WelcomeActivity;

public final class OpenExplanationDialogListener implements DialogInterface.OnClickListener {
    public final CartaoFragment fragment;

    public OpenExplanationDialogListener(CartaoFragment cartaoFragment) {
        this.fragment = cartaoFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Fragment fragment = this.fragment;
        fragment.startActivity(new Intent(fragment.getActivity(), WelcomeActivity.class));
    }
}
