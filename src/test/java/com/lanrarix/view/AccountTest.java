/*
 * Robolectric tests that walk each account journey screen by screen: sign-in choice, e-mail login,
 * register, password recovery, mail verification, new-login notice, PIN, profile and logout.
 * Static helpers do the shared work: they build activities, fill TextInputLayouts, pop the next
 * started intent, read the latest dialog and the outbox file, and create accounts through
 * FirebaseAuth. Each test sets up its state through shared preferences, files under the app's
 * files directory and FirebaseAuth. Activities are built one by one, so results between them are
 * handed back with receiveResult. The @Before and @After hooks reset static state that would
 * otherwise carry into the next test.
 */
package com.lanrarix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import android.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lanrarix.MainActivity;
import com.lanrarix.R;
import com.lanrarix.Splash;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.fragment.app.Fragment;

import org.robolectric.shadows.ShadowBiometricPrompt;

import android.net.Uri;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import app.db.DatabaseManager;
import app.cartao.util.AppState;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import com.lanrarix.view.settings.PreferenceActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    static final String MAIL = "ana.teste@exemplo.test";

    /**
     * Runs 25 rounds of idle plus a 20 ms sleep, about 500 ms. Each round first runs what is
     * queued on the main looper, then gives background threads time to post more.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup runs create, start, resume and visible, so the views exist and their listeners are
     * wired before a test clicks anything.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The default intent names the activity explicitly and carries no extras or data.
     */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    /** The next activity started by the activity or, failing that, by the application. */
    static Intent next(Activity activity) {
        // The activity is checked first, then the application, because some screens start their
        // successor from the application context. Each call removes the intent from its queue, so
        // a second call returns the following start, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> type, Intent intent) {
        // The null check comes first, so a missing start fails with the expected screen's name
        // instead of a NullPointerException on getComponent.
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    static void type(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    static CharSequence error(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /** The text field whose hint is the given string (the register form's ids do not tell its fields). */
    static TextInputLayout byHint(Activity activity, int hint) {
        // Only these four ids are tried. The hint is matched against the resource string, so a
        // field whose hint matches none of them fails the test with an AssertionError.
        for (int id : new int[] {R.id.tilNome, R.id.tilEmail, R.id.tilSenha, R.id.tilConfirmarSenha}) {
            TextInputLayout layout = activity.findViewById(id);
            if (layout != null && str(hint).contentEquals(layout.getHint())) {
                return layout;
            }
        }
        throw new AssertionError("no field with hint " + str(hint));
    }

    static void typeHint(Activity activity, int hint, String text) {
        byHint(activity, hint).getEditText().setText(text);
    }

    static CharSequence errorHint(Activity activity, int hint) {
        return byHint(activity, hint).getError();
    }

    static String str(int id) {
        return app().getString(id);
    }

    static String outbox() throws Exception {
        // Mails sent during a test are looked for in this file. A missing file reads as the empty
        // string, so length and count comparisons still work before the first mail.
        File file = new File(app().getFilesDir(), "outbox.txt");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Creating the account also signs it in, and the idle lets the asynchronous call complete. If
     * the creation fails, the returned user can be null.
     */
    static FirebaseUser account(String email, String password, boolean verified) throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        idle();
        if (verified) {
            // what the mail's link does; the next sign-in sees it
            FirebaseAuth.markVerified(email);
            // Marking the account verified does not change the user already held, so signing out
            // and back in yields a current user that carries the flag.
            auth.signOut();
            auth.signInWithEmailAndPassword(email, password);
            idle();
        }
        return auth.getCurrentUser();
    }

    static AlertDialog dialog() {
        // Returns null when no dialog has been shown, which the reload-failure test polls on. A
        // dialog that is not an AlertDialog would fail the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        AlertDialog d = dialog();
        assertNotNull("no dialog", d);
        return shadowOf(d).getMessage().toString();
    }

    @Before
    public void freshViewModelFactory() throws Exception {
        // lifecycle 2.3.1 keeps the first Application in a static AndroidViewModelFactory; each
        // Robolectric test has a new Application, so view models must not see an earlier one.
        java.lang.reflect.Field field = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        // Setting the static to null makes the next view-model lookup create a fresh factory bound
        // to this test's Application.
        field.set(null, null);
    }

    @After
    public void tearDown() {
        // The signed-in Google account and AppState.ready are static. Without this reset, the next
        // test would start with a Google account already chosen, or with the app already marked as
        // unlocked.
        GoogleSignIn.setSignInAccount(null);
        AppState.ready = false;
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given one. Only
     * VISIBLE counts, so a GONE or INVISIBLE parent hides its whole subtree: the check returns
     * before any child is visited.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity activity, int text) {
        return shows(activity.getWindow().getDecorView(), str(text));
    }

    static void pin(Activity activity, String digits) {
        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        // Each digit picks its key by c - '0'. For example, '5' gives index 5, which is btn5. A
        // non-digit character would fall outside the array. One idle runs after all the digits, so
        // the screen reacts to the complete entry.
        for (char c : digits.toCharArray()) {
            activity.findViewById(keys[c - '0']).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences settings() {
        // These are the default preferences where utilizarPin and pinCode are read and written.
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** A returning install: slides and notice seen, a verified account signed in, PIN 2580 in use. */
    static void returningUserWithPin() throws Exception {
        // commit writes synchronously, so the values are in place before Splash reads them.
        // IsFirstTimeLaunch false skips the slides, and TelaAvisoNovoLogin true marks the notice
        // as already seen.
        app().getSharedPreferences("CartaoFacilPreferences", 0).edit()
                .putBoolean("IsFirstTimeLaunch", false).putBoolean("TelaAvisoNovoLogin", true).commit();
        settings().edit().putBoolean("utilizarPin", true).putString("pinCode", "2580").commit();
        account(MAIL, "segredo1", true);
    }

    /** Splash up to the PIN screen it opens. */
    static PinActivity splashToPin(Splash[] splash) throws Exception {
        // The one-element array is an out-parameter. It lets the caller keep this Splash and check
        // what Splash starts once the PIN is accepted.
        splash[0] = open(Splash.class);
        idle();
        Intent intent = next(splash[0]);
        assertStarted(PinActivity.class, intent);
        return open(PinActivity.class, intent);
    }

    static PreferenceFragmentCompat shownSettings(PreferenceActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a visible page is returned, since the fragment manager may hold more than one
            // preference fragment after moving into a sub-page.
            if (f instanceof PreferenceFragmentCompat && f.isVisible()) {
                return (PreferenceFragmentCompat) f;
            }
        }
        throw new AssertionError("no settings page shown");
    }

    // Job 1: sign-in choice
    @Test
    public void googleSignInWritesTheUserAndOpensMain() throws Exception {
        LoginProviderActivity provider = open(LoginProviderActivity.class);
        // The account is set before the click, so it is what the sign-in result handler finds when
        // the result comes back.
        GoogleSignIn.setSignInAccount(new GoogleSignInAccount(MAIL, "Ana Teste", null));
        provider.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(provider).getNextStartedActivityForResult().intent;
        // Robolectric does not deliver the sign-in screen's result by itself, so RESULT_OK with an
        // empty intent is fed back by hand.
        shadowOf(provider).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        idle();
        assertStarted(MainActivity.class, next(provider));
        assertTrue(provider.isFinishing());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals(MAIL, user.getEmail());
        // The user's document is expected as a JSON file named by uid under firestore/users in the
        // files directory.
        File doc = new File(app().getFilesDir(), "firestore/users/" + user.getUid() + ".json");
        assertTrue(doc.exists());
        assertTrue(new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8).contains("Ana Teste"));
    }

    @Test
    public void cancelledGoogleSignInShowsTheFailureAndEmailButtonOpensLogin() throws Exception {
        LoginProviderActivity provider = open(LoginProviderActivity.class);
        provider.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(provider).getNextStartedActivityForResult().intent;
        // A cancel with no data must leave the user signed out and the provider screen open,
        // showing only a toast.
        shadowOf(provider).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(str(R.string.nao_foi_possivel_fazer_login_tente_novamente), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(provider.isFinishing());

        provider.findViewById(R.id.btnLoginComEmail).performClick();
        // The e-mail button keeps the provider screen open and starts the login form.
        assertStarted(LoginActivity.class, next(provider));
    }

    // Job 2: e-mail login
    /** A verified account, signed out, types its e-mail and password on the login screen and submits. */
    static LoginActivity submitVerifiedLogin() throws Exception {
        account(MAIL, "segredo1", true);
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.tilEmail, MAIL);
        type(login, R.id.tilSenha, "segredo1");
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void emailLoginOfAVerifiedAccountOpensMain() throws Exception {
        LoginActivity login = submitVerifiedLogin();
        idle();
        assertStarted(MainActivity.class, next(login));
        assertTrue(login.isFinishing());
        assertEquals(MAIL, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void emailLoginWhoseVerificationReloadFailsShowsItAndCanRetry() throws Exception {
        // The stand-in's lock is held while the form is sent, so the sign-in (off the main thread)
        // finishes only after the screen waits for it: its result then reaches the screen at an idle,
        // never within the click, and so the reload comes after the account goes away below.
        java.lang.reflect.Field lock = FirebaseAuth.class.getDeclaredField("LOCK");
        lock.setAccessible(true);
        LoginActivity login;
        synchronized (lock.get(null)) {
            login = submitVerifiedLogin();
        }
        // sign-in runs off the main thread; the account goes away before the screen's reload
        for (int i = 0; i < 250 && FirebaseAuth.getInstance().getCurrentUser() == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // Emptying this preferences file removes the stored accounts, so the screen's reload of
        // the signed-in user fails.
        app().getSharedPreferences("firebase_auth_accounts", 0).edit().clear().commit();
        // the reload and its failure run on a background thread, then post back to the screen
        for (int i = 0; i < 20 && dialog() == null; i++) {
            idle();
        }
        assertEquals(str(R.string.falha_no_login), shadowOf(dialog()).getTitle().toString());
        // After the failure the form must be enabled again, so the user can correct the fields and
        // resubmit.
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        assertTrue(login.findViewById(R.id.tilEmail).isEnabled());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emailLoginRoutesUnverifiedAndShowsFormErrors() throws Exception {
        account(MAIL, "segredo1", false);
        FirebaseAuth.getInstance().signOut();
        // With limit -1, split keeps trailing empty pieces, so the number of pieces is the number
        // of occurrences plus one. For example, an outbox naming the address twice splits into 3
        // pieces. Comparing this count after the login proves that a new mail was sent.
        int mailsBefore = outbox().split(MAIL, -1).length;

        LoginActivity login = open(LoginActivity.class);
        // An empty submit must flag both fields with their own messages and send nothing.
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals(str(R.string.informe_o_email), error(login, R.id.tilEmail).toString());
        assertEquals(str(R.string.informe_a_senha), error(login, R.id.tilSenha).toString());

        type(login, R.id.tilEmail, "nao-e-email");
        type(login, R.id.tilSenha, "x");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals(str(R.string.email_invalido), error(login, R.id.tilEmail).toString());

        type(login, R.id.tilEmail, MAIL);
        type(login, R.id.tilSenha, "errada99");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        // A well-formed address clears its field error. A wrong password shows up only as the
        // failure dialog, and nobody is signed in.
        assertNull(error(login, R.id.tilEmail));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(str(R.string.falha_no_login), shadowOf(dialog()).getTitle().toString());
        assertFalse(login.isFinishing());
        // Dismissed so that later dialog() calls find the next dialog, not this one.
        dialog().dismiss();

        type(login, R.id.tilSenha, "segredo1");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        // The right password on an unverified account routes to the verification screen and sends
        // another mail.
        assertStarted(VerifyMailActivity.class, next(login));
        assertTrue(outbox().split(MAIL, -1).length > mailsBefore);

        login.findViewById(R.id.btnRegistrar).performClick();
        // Register is started expecting a result, so it is read from the for-result queue rather
        // than through next.
        assertStarted(RegisterActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
        login.findViewById(R.id.tvEsqueceuSenha).performClick();
        assertStarted(RecoveryPasswordActivity.class, next(login));
    }

    // Job 3: register
    @Test
    public void registerCreatesTheAccountAndReturnsOk() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        typeHint(register, R.string.informe_nome, "Bia Teste");
        type(register, R.id.tilEmail, MAIL);
        typeHint(register, R.string.informe_a_senha, "segredo1");
        typeHint(register, R.string.confirme_a_senha, "segredo1");
        register.findViewById(R.id.btnLogin).performClick();
        idle();
        assertTrue(register.isFinishing());
        // RESULT_OK tells the screen that opened Register that an account was created.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals(MAIL, user.getEmail());
        assertEquals("Bia Teste", user.getDisplayName());
        // Registering writes the user's JSON document under firestore/users and mails the new
        // address.
        assertTrue(new File(app().getFilesDir(), "firestore/users/" + user.getUid() + ".json").exists());
        assertTrue(outbox().contains(MAIL));
    }

    @Test
    public void registerShowsEachFieldError() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        register.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals(str(R.string.informe_nome), errorHint(register, R.string.informe_nome).toString());
        assertEquals(str(R.string.informe_o_email), error(register, R.id.tilEmail).toString());
        assertEquals(str(R.string.informe_a_senha), errorHint(register, R.string.informe_a_senha).toString());
        assertEquals(str(R.string.confirme_a_senha), errorHint(register, R.string.confirme_a_senha).toString());

        typeHint(register, R.string.informe_nome, "Bia Teste");
        type(register, R.id.tilEmail, MAIL);
        typeHint(register, R.string.informe_a_senha, "segredo1");
        // Different confirmation values clear the other fields' errors and flag only the
        // confirmation field. No account is created and the screen stays open.
        typeHint(register, R.string.confirme_a_senha, "segredo2");
        register.findViewById(R.id.btnLogin).performClick();
        idle();
        assertNull(errorHint(register, R.string.informe_nome));
        assertNull(errorHint(register, R.string.informe_a_senha));
        assertEquals(str(R.string.senhas_nao_conferem), errorHint(register, R.string.confirme_a_senha).toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(register.isFinishing());
    }

    // Job 4: password recovery
    @Test
    public void recoveryMailsTheResetLink() throws Exception {
        account(MAIL, "segredo1", true);
        FirebaseAuth.getInstance().signOut();
        RecoveryPasswordActivity recovery = open(RecoveryPasswordActivity.class);
        recovery.findViewById(R.id.btnEnviar).performClick();
        idle();
        // Only the presence of an error is checked for the empty address, not its text.
        assertNotNull(error(recovery, R.id.tilEmail));

        // An address with no account shows the login-failure dialog instead of sending mail.
        type(recovery, R.id.tilEmail, "ninguem@exemplo.test");
        recovery.findViewById(R.id.btnEnviar).performClick();
        idle();
        assertEquals(str(R.string.falha_no_login), shadowOf(dialog()).getTitle().toString());
        dialog().dismiss();

        String before = outbox();
        type(recovery, R.id.tilEmail, MAIL);
        recovery.findViewById(R.id.btnEnviar).performClick();
        idle();
        assertTrue(outbox().length() > before.length());
        // The success message is the format string filled with the address the link was mailed to.
        assertEquals(app().getString(R.string.enviamos_um_email_para, MAIL), dialogMessage());
        // Only the positive button of the success dialog closes the recovery screen.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(recovery.isFinishing());
    }

    // Job 5: e-mail verification
    @Test
    public void verifyMailChecksResendsAndSwitchesAccount() throws Exception {
        account(MAIL, "segredo1", false);
        VerifyMailActivity verify = open(VerifyMailActivity.class);
        // The screen shows the e-mail of the signed-in, unverified user.
        assertEquals(MAIL, ((TextView) verify.findViewById(R.id.tvEmail)).getText().toString());

        // While unverified, the check shows a dialog and the screen stays open.
        verify.findViewById(R.id.btnValidarAtivacao).performClick();
        idle();
        assertEquals(str(R.string.seu_email_nao_foi_validado), dialogMessage());
        dialog().dismiss();

        String before = outbox();
        verify.findViewById(R.id.btnReenviarLink).performClick();
        idle();
        assertTrue(outbox().length() > before.length());
        assertEquals(str(R.string.email_enviado_com_sucesso), dialogMessage());
        dialog().dismiss();

        // The account is marked verified without signing in again, so the screen's check must
        // reload the user to see the flag.
        FirebaseAuth.markVerified(MAIL);
        verify.findViewById(R.id.btnValidarAtivacao).performClick();
        idle();
        assertStarted(MainActivity.class, next(verify));
        assertTrue(verify.isFinishing());

        VerifyMailActivity other = open(VerifyMailActivity.class);
        // Switching account signs the current user out before opening the login form, and closes
        // this screen.
        other.findViewById(R.id.btnEntrarOutraConta).performClick();
        assertStarted(LoginActivity.class, next(other));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(other.isFinishing());
    }

    // Job 6: new-login notice
    @Test
    public void newLoginNoticeShownOnceToAnInstallWithCards() throws Exception {
        // IsFirstTimeLaunch is false but TelaAvisoNovoLogin is left unset. Together with at least
        // one card in the database, this makes Splash show the notice.
        app().getSharedPreferences("CartaoFacilPreferences", 0).edit().putBoolean("IsFirstTimeLaunch", false).commit();
        ContentValues v = new ContentValues();
        v.put("nome", "Visa");
        v.put("limite", 1000.0);
        v.put("melhorDia", 1);
        v.put("diaVencimentoFatura", 10);
        // A raw row in the Cartao table is enough for Splash to count this install as having
        // cards.
        new DatabaseManager(app()).open().database.insert("Cartao", null, v);

        Splash splash = open(Splash.class);
        idle();
        Intent notice = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertStarted(TelaAvisoNovoLoginActivity.class, notice);
        TelaAvisoNovoLoginActivity screen = open(TelaAvisoNovoLoginActivity.class, notice);
        // Continue stays disabled until the agreement box is ticked.
        assertFalse(screen.findViewById(R.id.btn_continue).isEnabled());
        ((CheckBox) screen.findViewById(R.id.chk_concordo)).setChecked(true);
        assertTrue(screen.findViewById(R.id.btn_continue).isEnabled());
        screen.findViewById(R.id.btn_continue).performClick();
        assertTrue(screen.isFinishing());
        // Continuing stores TelaAvisoNovoLogin as true, which is what keeps the notice from
        // showing again.
        assertTrue(app().getSharedPreferences("CartaoFacilPreferences", 0).getBoolean("TelaAvisoNovoLogin", false));
        shadowOf(splash).receiveResult(notice, Activity.RESULT_OK, null);
        idle();
        assertStarted(LoginProviderActivity.class, next(splash));
        assertTrue(splash.isFinishing());

        // A second launch with the flag set goes straight to the sign-in choice, so the notice is
        // shown only once.
        Splash again = open(Splash.class);
        idle();
        assertStarted(LoginProviderActivity.class, next(again));
    }

    // Job 7: PIN
    @Test
    public void settingsCreateAPinTypedTwice() throws Exception {
        PreferenceActivity prefs = open(PreferenceActivity.class);
        // Opening the seguranca page first is needed because utilizarPin lives on that page.
        // Clicking it starts PinActivity and closes the settings screen.
        shownSettings(prefs).findPreference("seguranca").performClick();
        idle();
        shownSettings(prefs).findPreference("utilizarPin").performClick();
        idle();
        Intent intent = next(prefs);
        assertStarted(PinActivity.class, intent);
        assertTrue(prefs.isFinishing());

        PinActivity pin = open(PinActivity.class, intent);
        assertTrue(shows(pin, R.string.informe_pin));
        pin(pin, "1234");
        assertTrue(shows(pin, R.string.confirme_pin));
        // The mismatch saves nothing and keeps the first entry: the next four digits are compared
        // with 1234 again, not taken as a new first entry.
        pin(pin, "1299");
        assertTrue(shows(pin, R.string.pin_nao_confere));
        assertEquals("", settings().getString("pinCode", ""));
        pin(pin, "1234");
        idle();
        assertEquals(str(R.string.pin_criado_sucesso), dialogMessage());
        // The PIN is saved and switched on only once the success dialog's positive button closes
        // the screen.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pin.isFinishing());
        assertTrue(settings().getBoolean("utilizarPin", false));
        assertEquals("1234", settings().getString("pinCode", ""));
    }

    @Test
    public void splashReachesMainThroughThePinAndItLocksAgainInTheForeground() throws Exception {
        returningUserWithPin();
        Splash[] splash = new Splash[1];
        PinActivity pin = splashToPin(splash);
        // A wrong PIN shows the invalid message and keeps the screen open. Nothing is started.
        pin(pin, "1111");
        idle();
        assertTrue(shows(pin, R.string.pin_invalido));
        assertFalse(pin.isFinishing());
        pin(pin, "2580");
        idle();
        assertTrue(pin.isFinishing());
        assertStarted(MainActivity.class, next(splash[0]));
        // A correct PIN sets AppState.ready as well as starting Main through Splash.
        assertTrue(AppState.ready);

        // The app goes to the background and comes back.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process lifecycle is driven by hand. START, then STOP, then START again models
        // leaving the app and coming back. The first START is needed so that STOP follows a
        // started state.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Anything started before going to the background is cleared, so the intent found next
        // comes only from the return to the foreground.
        shadowOf(app()).clearNextStartedActivities();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Intent again = shadowOf(app()).getNextStartedActivity();
        assertStarted(PinActivity.class, again);
        // The lock is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PinActivity lock = open(PinActivity.class, again);
        pin(lock, "2580");
        idle();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void pinResetAndDisconnect() throws Exception {
        returningUserWithPin();
        Splash[] splash = new Splash[1];
        PinActivity pin = splashToPin(splash);
        pin.findViewById(R.id.btnResetarPin).performClick();
        assertEquals(str(R.string.resetar_pin_descricao), dialogMessage());
        // Confirming the reset leaves pinCode present but empty: the default "x" is not returned,
        // "" is. The screen then switches to creating a new PIN.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", settings().getString("pinCode", "x"));
        // Two matching entries create the new PIN. After the success dialog the flow continues to
        // Main, as a normal unlock would.
        pin(pin, "4321");
        pin(pin, "4321");
        idle();
        assertEquals(str(R.string.pin_criado_sucesso), dialogMessage());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("4321", settings().getString("pinCode", ""));
        assertStarted(MainActivity.class, next(splash[0]));
        assertTrue(pin.isFinishing());

        // A second Splash reuses the array, so the first Splash is replaced.
        PinActivity other = splashToPin(splash);
        other.findViewById(R.id.btnSair).performClick();
        assertEquals(str(R.string.confirmar_desconectar), dialogMessage());
        // Confirming the disconnect signs the user out and opens the sign-in choice instead of
        // Main.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertStarted(LoginProviderActivity.class, next(other));
        assertTrue(other.isFinishing());
    }

    @Test
    public void fingerprintUnlocksLikeThePin() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(app().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        returningUserWithPin();
        Splash[] splash = new Splash[1];
        PinActivity pin = splashToPin(splash);
        idle();
        // One failed attempt shows a toast and leaves the screen open. A later success unlocks it
        // exactly like a correct PIN.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        idle();
        assertEquals(str(R.string.falha_autenticacao), ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertTrue(pin.isFinishing());
        assertStarted(MainActivity.class, next(splash[0]));
    }

    /** A signed-in, verified user with a users/{uid} document, on Main. */
    static MainActivity mainOf(String name) throws Exception {
        FirebaseUser user = account(MAIL, "segredo1", true);
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", name);
        doc.put("email", MAIL);
        doc.put("image_profile", "");
        // The user document is written before Main is built, so the drawer header reads this name
        // and address when it loads.
        FirebaseFirestore.getInstance().collection("users").document(user.getUid()).set(doc);
        MainActivity main = open(MainActivity.class);
        idle();
        return main;
    }

    static View header(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    // Job 8: profile
    @Test
    public void profileSavesNameAndPhotoAndMainHeaderShowsThem() throws Exception {
        com.lanrarix.StartApp.installManifestProviders();
        MainActivity main = mainOf("Ana Teste");
        assertEquals("Ana Teste", ((TextView) header(main).findViewById(R.id.tvNomeUsuario)).getText().toString());
        assertEquals(MAIL, ((TextView) header(main).findViewById(R.id.tvEmailUsuario)).getText().toString());

        header(main).findViewById(R.id.layoutCabecalhoNavigationHeader).performClick();
        // The header opens Profile expecting a result, which is later handed back to Main to
        // refresh the header.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertStarted(ProfileActivity.class, intent);
        ProfileActivity profile = open(ProfileActivity.class, intent);
        idle();
        TextInputLayout name = profile.findViewById(R.id.tilNome);
        assertEquals("Ana Teste", name.getEditText().getText().toString());
        assertTrue(shows(profile.getWindow().getDecorView(), MAIL));

        profile.findViewById(R.id.image_user).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with a content URI (picked image: a 1x1 PNG).
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        Uri picked = Uri.parse("content://gallery.test/images/7");
        // The lambda makes a fresh stream on every open, so the image can be read more than once,
        // for example for display and again for upload.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> new java.io.ByteArrayInputStream(png));
        // The picked URI returns as the intent's data, just as a gallery result would.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        name.getEditText().setText("Ana Nova");
        profile.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(str(R.string.perfil_atualizado_com_sucesso), dialogMessage());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ana Nova", user.getDisplayName());
        String saved = new String(Files.readAllBytes(new File(app().getFilesDir(),
                "firestore/users/" + user.getUid() + ".json").toPath()), StandardCharsets.UTF_8).replace("\\/", "/");
        assertTrue(saved, saved.contains("Ana Nova"));
        // The photo is expected under firebase-storage/users/{uid}/profile/image_profile, and the
        // document's image_profile field must hold that file's URI.
        File stored = new File(app().getFilesDir(), "firebase-storage/users/" + user.getUid() + "/profile/image_profile");
        assertTrue(stored.exists());
        assertTrue(saved, saved.contains("\"image_profile\":\"" + Uri.fromFile(stored)));

        profile.findViewById(R.id.btnBack).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // Profile's result code is passed on to Main, which must reload the header when it is
        // RESULT_OK.
        shadowOf(main).receiveResult(intent, shadowOf(profile).getResultCode(), null);
        idle();
        assertEquals("Ana Nova", ((TextView) header(main).findViewById(R.id.tvNomeUsuario)).getText().toString());
        // The saved photo (1x1, cropped round) replaces the header's 96x96 placeholder.
        android.widget.ImageView photo = header(main).findViewById(R.id.imgProfile);
        // Loops up to 20 times until the header's bitmap is 1 pixel wide. Each round advances the
        // clock 250 ms and then idles, so batched image loads get delivered. The cast assumes the
        // drawable is a BitmapDrawable throughout.
        for (int i = 0; i < 20 && ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() != 1; i++) {
            // Picasso's dispatcher hands finished loads over in batches, 200 ms apart.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            idle();
        }
        assertEquals(1, ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void profileNeedsAName() throws Exception {
        account(MAIL, "segredo1", true);
        ProfileActivity profile = open(ProfileActivity.class);
        idle();
        TextInputLayout name = profile.findViewById(R.id.tilNome);
        // An empty name must block saving. The field shows the error and no success dialog is
        // shown.
        name.getEditText().setText("");
        profile.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(str(R.string.informe_nome), name.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        profile.findViewById(R.id.btnBack).performClick();
        // Leaving without a successful save reports RESULT_CANCELED, so the caller has nothing to
        // refresh.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(profile).getResultCode());
    }

    // Job 9: logout from Main's drawer
    @Test
    public void logoutFromTheDrawerSignsOutAndOpensTheSignInChoice() throws Exception {
        MainActivity main = mainOf("Ana Teste");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction triggers the drawer item as a tap would. Only the confirmation
        // dialog appears until a button is chosen.
        nav.getMenu().performIdentifierAction(R.id.nav_desconectar, 0);
        assertEquals(str(R.string.confirmar_desconectar), dialogMessage());
        // The negative button keeps the user signed in and Main open.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(main.isFinishing());

        nav.getMenu().performIdentifierAction(R.id.nav_desconectar, 0);
        // The positive button signs out, opens the sign-in choice and closes Main.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertStarted(LoginProviderActivity.class, next(main));
        assertTrue(main.isFinishing());
    }
}
