/*
 * Opens each legacy account screen directly through AccountTest.open and checks what it stores or
 * sends. LoginGoogleActivity writes the Google account to the Configuracoes table and shared
 * preferences, TelaDefinirSenha validates and saves a password, TelaRecuperarSenha mails the saved
 * password through an SMTP host and port taken from system properties, and Login signs in by
 * fingerprint. smtp serves one SMTP conversation on a loopback socket in its own thread and
 * collects every client line, so the mail test can assert the envelope and body. The Google
 * account and the system properties are process-wide, so tearDown clears them after each test.
 */
package com.lanrarix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrarix.Login;
import com.lanrarix.MainActivity;
import com.lanrarix.R;
import com.lanrarix.activity.LoginGoogleActivity;
import com.lanrarix.activity.TelaDefinirSenha;
import com.lanrarix.activity.TelaRecuperarSenha;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.db.DatabaseManager;

/** The legacy account screens, each started by its intent (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountTest {

    /**
     * Without this, the SMTP properties and the fake Google account would carry over into the next
     * test, which could then mail a port nobody listens on.
     */
    @After
    public void tearDown() {
        GoogleSignIn.setSignInAccount(null);
        System.clearProperty("cartaofacil.smtp.host");
        System.clearProperty("cartaofacil.smtp.port");
        System.clearProperty("cartaofacil.smtp.user");
    }

    /**
     * Reads one row of Configuracoes by parameter name. It returns the first match, or null when
     * the parameter has never been written; the cursor is closed by try-with-resources.
     */
    static String parametro(String name) {
        try (Cursor c = new DatabaseManager(AccountTest.app()).open().database.rawQuery(
                "SELECT valor FROM Configuracoes WHERE parametro = ?", new String[] {name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void loginGoogleStoresTheAccount() throws Exception {
        LoginGoogleActivity screen = AccountTest.open(LoginGoogleActivity.class);
        // The account must be set before the button is tapped. The sign-in result is then handed
        // back by hand with receiveResult.
        GoogleSignIn.setSignInAccount(new GoogleSignInAccount(AccountTest.MAIL, "Ana Teste", null));
        screen.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(AccountTest.MAIL, parametro("email"));
        // Only the first word of the display name is kept, so "Ana Teste" is stored as "Ana".
        assertEquals("Ana", parametro("nome"));
        assertEquals(AccountTest.MAIL, AccountTest.app().getSharedPreferences("CartaoFacilPreferences", 0)
                .getString("EmailVinculado", null));
    }

    @Test
    public void loginGoogleSignsInOnceAConnectionErrorIsResolved() throws Exception {
        LoginGoogleActivity screen = AccountTest.open(LoginGoogleActivity.class);
        GoogleSignIn.setSignInAccount(new GoogleSignInAccount(AccountTest.MAIL, "Ana Teste", null));
        // A SIGN_IN_REQUIRED result with a resolution makes the screen start that PendingIntent
        // for a result. Feeding RESULT_OK back under the request code it used lets the screen go
        // on and start the sign-in intent.
        screen.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                PendingIntent.getActivity(screen, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)));
        shadowOf(screen).callOnActivityResult(shadowOf(screen).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(AccountTest.MAIL, parametro("email"));
    }

    @Test
    public void definirSenhaValidatesAndStoresThePassword() throws Exception {
        TelaDefinirSenha screen = AccountTest.open(TelaDefinirSenha.class);
        // Confirming with every field empty puts errors on both the password and the email inputs.
        shadowOf(screen).clickMenuItem(R.id.confirmar);
        assertEquals(AccountTest.str(R.string.informe_a_senha), ((TextInputLayout) screen.findViewById(R.id.input_edtSenha)).getError().toString());
        assertEquals(AccountTest.str(R.string.email_senha_summary), ((TextInputLayout) screen.findViewById(R.id.input_edtEmail)).getError().toString());

        ((EditText) screen.findViewById(R.id.edtSenha)).setText("1234");
        ((EditText) screen.findViewById(R.id.edtConfirmaSenha)).setText("9999");
        ((EditText) screen.findViewById(R.id.edtEmail)).setText(AccountTest.MAIL);
        shadowOf(screen).clickMenuItem(R.id.confirmar);
        // Passwords that differ (1234 against 9999) raise an alert with senhas_nao_conferem and
        // keep the screen open.
        assertEquals(AccountTest.str(R.string.senhas_nao_conferem), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.edtConfirmaSenha)).setText("1234");
        shadowOf(screen).clickMenuItem(R.id.confirmar);
        // With matching passwords the screen finishes with RESULT_OK after saving the password
        // under "senha" and the email under "emailSenha".
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1234", AccountTest.settings().getString("senha", null));
        assertEquals(AccountTest.MAIL, AccountTest.settings().getString("emailSenha", null));
    }

    /** Just enough SMTP for one message; returns what the client sent. */
    static Thread smtp(ServerSocket server, StringBuilder received) {
        // accept() serves only the first connection, after which the thread ends. Replies are 220
        // on connect, 250 to ordinary commands, 235 to AUTH, 354 to DATA and 221 to QUIT.
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                out.print("220 localhost\r\n");
                out.flush();
                boolean data = false;
                // readLine returns null when the client closes the socket, which also ends the
                // loop.
                for (String line; (line = in.readLine()) != null; ) {
                    // The test thread reads this buffer while the server is still appending, so
                    // both sides lock on it.
                    synchronized (received) {
                        received.append(line).append('\n');
                    }
                    // Inside DATA, lines are body text and are never taken as commands. Only a
                    // line holding just "." ends the body and gets the 250 reply.
                    if (data) {
                        if (line.equals(".")) {
                            data = false;
                            out.print("250 queued\r\n");
                        }
                    } else if (line.toUpperCase().startsWith("DATA")) {
                        data = true;
                        out.print("354 go on\r\n");
                    } else if (line.toUpperCase().startsWith("QUIT")) {
                        out.print("221 bye\r\n");
                        out.flush();
                        return;
                    } else if (line.toUpperCase().startsWith("AUTH")) {
                        out.print("235 ok\r\n");
                    } else {
                        out.print("250 ok\r\n");
                    }
                    out.flush();
                }
            } catch (Exception ignored) {
                // the test's assertions tell what went wrong
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void recuperarSenhaMailsTheStoredPassword() throws Exception {
        // Seeds the saved address and password that the screen will mail.
        AccountTest.settings().edit().putString("emailSenha", AccountTest.MAIL).putString("senha", "4711").commit();
        // Port 0 picks a free port; binding to loopback keeps the server local and the backlog is
        // 1.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("cartaofacil.smtp.host", InetAddress.getLoopbackAddress().getHostAddress());
            System.setProperty("cartaofacil.smtp.port", String.valueOf(server.getLocalPort()));
            StringBuilder received = new StringBuilder();
            Thread thread = smtp(server, received);

            TelaRecuperarSenha screen = AccountTest.open(TelaRecuperarSenha.class);
            // The saved address is shown masked: it must read "an", one or more dots, then
            // "@exemplo.test".
            assertTrue(((TextView) screen.findViewById(R.id.tvEmail)).getText().toString().matches("an\\.+@exemplo\\.test"));
            screen.findViewById(R.id.btnEnviar).performClick();
            assertEquals(AccountTest.str(R.string.informe_o_email), ShadowToast.getTextOfLatestToast());
            ((EditText) screen.findViewById(R.id.edtEmail)).setText("outra@exemplo.test");
            // An address that differs from the saved one is rejected with email_invalido, even
            // though its format is valid.
            screen.findViewById(R.id.btnEnviar).performClick();
            assertEquals(AccountTest.str(R.string.email_invalido), ShadowToast.getTextOfLatestToast());

            // no server answers: the screen says so and stays open
            ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            System.setProperty("cartaofacil.smtp.port", String.valueOf(closed.getLocalPort()));
            closed.close();
            ((EditText) screen.findViewById(R.id.edtEmail)).setText(AccountTest.MAIL);
            screen.findViewById(R.id.btnEnviar).performClick();
            for (int i = 0; i < 50 && !AccountTest.str(R.string.falha_ao_enviar_email).equals(ShadowToast.getTextOfLatestToast()); i++) {
                AccountTest.idle();
            }
            assertEquals(AccountTest.str(R.string.falha_ao_enviar_email), ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            // The smtp thread is still blocked in accept, since the failed attempt went to the
            // other port, so pointing back at it lets the next send get through.
            System.setProperty("cartaofacil.smtp.port", String.valueOf(server.getLocalPort()));
            // The MAIL FROM address comes from this property, as the assertion below checks.
            System.setProperty("cartaofacil.smtp.user", "suporte@exemplo.test"); // the sending account is a setting
            ((EditText) screen.findViewById(R.id.edtEmail)).setText(AccountTest.MAIL);
            screen.findViewById(R.id.btnEnviar).performClick();
            // join waits up to 10 s for the QUIT that ends the conversation; the loop then gives
            // the main thread time to show the toast and finish.
            thread.join(10000);
            for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
                AccountTest.idle();
            }
            String mail;
            synchronized (received) {
                mail = received.toString();
            }
            assertTrue(mail, mail.contains("MAIL FROM:<suporte@exemplo.test>"));
            assertTrue(mail, mail.contains("RCPT TO:<" + AccountTest.MAIL + ">"));
            // the body travels quoted-printable: "Sua senha para o aplicativo Cart=C3=A3o F=C3=A1cil =C3=A9: 4711"
            assertTrue(mail, mail.contains("Sua senha para o aplicativo") && mail.contains(": 4711"));
            assertEquals(AccountTest.str(R.string.senha_enviada), ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void recuperarSenhaOpensWithNoOrAShortAddressSaved() throws Exception {
        TelaRecuperarSenha screen = AccountTest.open(TelaRecuperarSenha.class);
        assertEquals("", ((TextView) screen.findViewById(R.id.tvEmail)).getText().toString());
        AccountTest.settings().edit().putString("emailSenha", "a@exemplo.test").commit();
        screen = AccountTest.open(TelaRecuperarSenha.class);
        assertTrue(((TextView) screen.findViewById(R.id.tvEmail)).getText().toString().matches("a\\.+@exemplo\\.test"));
    }

    @Test
    public void fingerprintLoginOpensTheNextScreen() throws Exception {
        // Set before Login is opened, along with fingerprint hardware present and one enrolled
        // fingerprint; under these conditions the authentication dialog is showing at once.
        AccountTest.app().getSharedPreferences("CartaoFacilPreferences", 0).edit().putBoolean("IsFirstTimeLaunch", false).commit();
        ShadowFingerprintManager manager = Shadow.extract(AccountTest.app().getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(true);
        manager.setDefaultFingerprints(1);
        Login login = AccountTest.open(Login.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Fingerprint callbacks reach the screen through the main looper, so it is idled after
        // each one. A failure shows a toast and leaves Login open; a success starts MainActivity
        // and finishes Login.
        manager.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Autenticação falhou", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        manager.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        AccountTest.assertStarted(MainActivity.class, shadowOf(login).getNextStartedActivity());
        assertTrue(login.isFinishing());
    }
}
