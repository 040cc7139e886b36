/*
 * Password recovery screen. It reads the saved recovery address from the default shared
 * preferences, shows it in masked form and hands the send button to RecuperarSenhaClickListener.
 * PasswordEmailTask mails the stored password to that address off the main thread. It shows a
 * progress dialog before sending and a toast afterwards, and closes the screen only on success.
 */
package com.lanrarix.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrarix.R;

import app.cartao.util.MailSender;
import app.listeners.RecuperarSenhaClickListener;

public class TelaRecuperarSenha extends AppCompatActivity {

    public String savedEmail;
    public SharedPreferences sp;
    public Button enviar;
    public EditText emailConfirm;
    public TextView maskedEmailText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recuperar_senha);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        savedEmail = sp.getString("emailSenha", "");

        maskedEmailText = findViewById(R.id.tvEmail);
        enviar = findViewById(R.id.btnEnviar);
        emailConfirm = findViewById(R.id.edtEmail);
        enviar.setOnClickListener(new RecuperarSenhaClickListener(this));

        // No address saved yet: nothing to show
        if (savedEmail.indexOf('@') < 0) return;
        // Show only the first two characters of the address, masking the rest of the local part
        String[] partes = savedEmail.split("@");
        // Math.min keeps this valid for a one-character local part. For example, a local part
        // "abcde" gives inicio "ab" and resto "cde", and a local part "a" gives inicio "a" and an
        // empty resto.
        String inicio = partes[0].substring(0, Math.min(2, partes[0].length()));
        String resto = partes[0].substring(inicio.length());
        String mask = "";

        // The <= bound adds resto.length() + 1 dots. "cde" yields four dots, so the text reads
        // "ab...." followed by "@" and the unchanged domain, and an empty resto still yields one
        // dot.
        for (int i = 0; i <= resto.length(); i++) {
            mask = mask + ".";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(inicio);
        sb.append(mask);
        sb.append("@");
        sb.append(partes[1]);
        maskedEmailText.setText(sb.toString());
    }

    public class PasswordEmailTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog dialog;
        /**
         * Starts false and stays false when send throws, so onPostExecute then reports failure.
         */
        public boolean sent;

        @Override
        public Void doInBackground(Void...params) {
            // The sending account is a setting, as the SMTP host and port are; these are its defaults
            String user = System.getProperty("cartaofacil.smtp.user", "helpdesk@mailer.example");
            MailSender sender = new MailSender(user, System.getProperty("cartaofacil.smtp.password", "MAIL_PASSWORD_PLACEHOLDER"));

            sender.recipients = new String[]{savedEmail};
            sender.from = user;
            sender.subject = getResources().getString(R.string.recuperar_senha_cartao_facil);
            // The body is two fixed resource strings followed by the password stored under
            // "senha", which is empty when nothing is stored.
            sender.body = getResources().getString(R.string.email_gerado_automaticamente_por_favor_nao_responda) + "\n"
                    + getResources().getString(R.string.sua_senha_para_o_aplicativo_cartao_facil_eh) + " "
                    + sp.getString("senha", "");
            try {
                sent = sender.send();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void params) {
            super.onPostExecute(params);
            // The dialog was created in onPreExecute, which runs on the main thread before
            // doInBackground, so it is set by the time this runs.
            dialog.dismiss();
            if (!sent) {
                Toast.makeText(TelaRecuperarSenha.this, getResources().getString(R.string.falha_ao_enviar_email), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(TelaRecuperarSenha.this, getResources().getString(R.string.senha_enviada),   Toast.LENGTH_SHORT).show();
            // The screen closes only after a successful send, so after a failure the user stays
            // here and can try again.
            TelaRecuperarSenha.this.finish();
        }

        @Override
        public void onPreExecute() {
            // The last argument makes the progress dialog cancelable. Dismissing it with Back does
            // not stop the running task.
            dialog = ProgressDialog.show(TelaRecuperarSenha.this, "", getResources().getString(R.string.enviando_email), true, true);
            super.onPreExecute();
        }

    }

}
