/*
 * Validates the e-mail typed on the recovery screen before the password e-mail task starts.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.lanrarix.R;
import com.lanrarix.activity.TelaRecuperarSenha;

/**
 * OnClickListener that checks the informed e-mail and starts the password
 * recovery on {@link TelaRecuperarSenha}.
 */
public class RecuperarSenhaClickListener implements android.view.View.OnClickListener {
    public final TelaRecuperarSenha tela;

    public RecuperarSenhaClickListener(TelaRecuperarSenha tela) {
        this.tela = tela;
    }

    @Override
    public void onClick(View v) {
        final String email = this.tela.emailConfirm.getText().toString();
        // The checks run in order: empty input shows one message, input that differs from the
        // saved e-mail shows another, and only a match reaches the task.
        if (email == null || email.equals("")) {
            Toast.makeText(this.tela, this.tela.getResources().getString(R.string.informe_o_email), Toast.LENGTH_SHORT).show();
        } else if (!this.tela.emailConfirm.getText().toString().trim().equals(this.tela.savedEmail.trim())) {
            Toast.makeText(this.tela, this.tela.getResources().getString(R.string.email_invalido), Toast.LENGTH_SHORT).show();
        } else {
            // PasswordEmailTask is an inner class of the screen, so it is created through the
            // screen instance.
            this.tela.new PasswordEmailTask().execute();
        }
    }
}
