/*
 * Dialog click handler with an empty body, so the button it is attached to runs no code of its
 * own.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanrarix.activity.TelaDefinirSenha;

public class DefinirSenhaCancelListener implements DialogInterface.OnClickListener {

    public DefinirSenhaCancelListener(TelaDefinirSenha tela) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
