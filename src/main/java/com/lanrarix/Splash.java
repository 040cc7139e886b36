/*
 * Launch screen that decides where the app starts. onCreate, permission request 2 and activity
 * result 1 each run LoadTask, whose onPostExecute reads the CartaoFacilPreferences flags on the
 * main thread. On first launch it opens the welcome screen. If the new-login notice is unseen and
 * cards exist, it opens that notice. Otherwise the sign-in state of the lazily built repository
 * picks login, e-mail verification or the PIN screen. Screens opened through the two launchers
 * keep Splash open for their results, while the direct starts finish it.
 */
package com.lanrarix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lanrarix.view.LoginProviderActivity;
import com.lanrarix.view.PinActivity;
import com.lanrarix.view.TelaAvisoNovoLoginActivity;
import com.lanrarix.view.VerifyMailActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.SplashNavigateAction;
import app.dao.CartaoDao;
import app.ui.SplashTaskResultCallback;
import app.ui.SplashRetryResultCallback;
import app.backup.firebase.FirebaseUserRepository;

import com.google.firebase.auth.FirebaseUser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class Splash extends AppCompatActivity {

    public static final int REQUEST_NONE = 0;
    // Launcher to welcome screen when it is the first time of the app
    public final ActivityResultLauncher<Intent> welcomeLauncher;
    // Launcher to the new login notice, shown once when the user already has cards
    public final ActivityResultLauncher<Intent> termsLauncher;
    /**
     * Built on the first getValue call from SessionFactory.instance, so one repository serves both
     * reads in LoadTask.
     */
    public final Lazy sessionManager = LazyKt.lazy(SessionFactory.instance);
    /**
     * The DAO needs Splash.this as its context, so it is created lazily on first use rather than
     * at construction.
     */
    public final Lazy cartaoDao = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new CartaoDao(Splash.this);
        }
    });

    public Splash() {
        // The Activity Result API requires launchers to be registered before the activity is
        // started, which is why both are registered in the constructor.
        welcomeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SplashTaskResultCallback(this));
        termsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SplashRetryResultCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 2 reruns the routing whatever the grant results are; other request codes are
        // ignored.
        switch (requestCode) {
            case 2:
                new LoadTask().execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.splash);
        PreferenceManager.getDefaultSharedPreferences(this);
        new LoadTask().execute();
    }

    public final class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void[] params) {
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The service is stopped before any navigation, on every run of the routing.
            stopService(new Intent(Splash.this, CartaoFacilService.class));
            SharedPreferences preferences = Splash.this.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits")
            SharedPreferences.Editor editor = preferences.edit();

            Intent intent;
            // A missing key counts as a first launch. The flag is cleared before the welcome
            // screen opens, so the next LoadTask takes the else branch.
            if (preferences.getBoolean("IsFirstTimeLaunch", true)) {
                editor.putBoolean("IsFirstTimeLaunch", false);
                editor.commit();

                intent = new Intent(Splash.this, WelcomeActivity.class);
                // Splash is not finished here; SplashTaskResultCallback receives the welcome
                // screen's result.
                welcomeLauncher.launch(intent, null);
            } else {
                // The notice flag is set to true before the cards are counted, so the check
                // happens at most once, even when there are zero cards.
                boolean avisoNovoLoginVisto = preferences.getBoolean("TelaAvisoNovoLogin", false);

                if (!avisoNovoLoginVisto) {
                    editor.putBoolean("TelaAvisoNovoLogin", true);
                    editor.commit();

                    int cartoes = ((CartaoDao) cartaoDao.getValue()).count();

                    if (cartoes > 0) {
                        Splash.this.termsLauncher.launch(new Intent(Splash.this, TelaAvisoNovoLoginActivity.class), null);
                        // Returning skips finish(), so Splash stays alive for
                        // SplashRetryResultCallback. For example, with the flag unset and 3 cards,
                        // only the notice opens.
                        return;
                    }
                }

                // The current user is read again below. If it has become null by then,
                // isEmailVerified stays false and the verify-mail screen opens.
                boolean isLogged = ((FirebaseUserRepository) sessionManager.getValue()).getAuth().getCurrentUser() != null;
                if (!isLogged) {
                    LoginProviderActivity.start(Splash.this);
                } else {
                    boolean isEmailVerified = false;
                    FirebaseUser user = ((FirebaseUserRepository) sessionManager.getValue()).getAuth().getCurrentUser();
                    if (user != null) {
                        isEmailVerified = user.isEmailVerified();
                    }

                    if (!isEmailVerified) {
                        VerifyMailActivity.start(Splash.this);
                    } else {
                        //Has a session and is verified!
                        PinActivity.start(Splash.this, new SplashNavigateAction(Splash.this));
                    }
                }
                // Reached after any of the three direct starts, so Splash leaves the back stack.
                Splash.this.finish();
            }
        }
    }

    /* -----------------------------------------------------------------------------------------
       ACTIVITY RESULT LAUNCH
    ----------------------------------------------------------------------------------------- */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 reruns the whole routing from the preferences.
        if (requestCode == 1) {
            new LoadTask().execute();
        } else if (requestCode == 3) {
            // Only a RESULT_OK for request 3 navigates; any other result leaves Splash as it is.
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferences preferences = this.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
                @SuppressLint("CommitPrefEdits")
                SharedPreferences.Editor editor = preferences.edit();
                Intent intent;

                // LoadTask clears this flag before showing the welcome screen, so the welcome
                // screen opens here only while the key has never been written.
                if (preferences.getBoolean("IsFirstTimeLaunch", true)) {
                    intent = new Intent(this, WelcomeActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }

                startActivity(intent);
                finish();
            }
        }
    }
}
