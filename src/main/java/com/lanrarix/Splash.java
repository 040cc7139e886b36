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

import f.b.c.i_2;

import app.ui.SplashNavigateAction;
import app.dao.CartaoDao;
import app.ui.SplashTaskResultCallback;
import app.ui.SplashRetryResultCallback;
import app.backup.firebase.FirebaseUserRepository;

import g.d.d.p.f0.j0;
import g.d.d.p.q;

public final class Splash extends i_2 {

    public static final int REQUEST_NONE = 0;
    // Launcher to welcome screen when it is the first time of the app
    public final f.a.e.c<Intent> welcomeLauncher;
    // Launcher to the new login notice, shown once when the user already has cards
    public final f.a.e.c<Intent> termsLauncher;
    public final j.c sessionManager = g.d.b.c.a.y1(SessionFactory.instance);
    public final j.c loginCounter = g.d.b.c.a.y1(new j.o.b.a() {
        @Override
        public Object c() {
            return new CartaoDao((Context) Splash.this);
        }
    });

    public Splash() {
        welcomeLauncher = registerForActivityResult(new f.a.e.f.c(), new SplashTaskResultCallback(this));
        termsLauncher = registerForActivityResult(new f.a.e.f.c(), new SplashRetryResultCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        public Void doInBackground(Void[] p0) {
            return null;
        }

        @Override
        public void onPostExecute(Void p0) {
            super.onPostExecute(p0);
            stopService(new Intent(Splash.this, CartaoFacilService.class));
            SharedPreferences preferences = Splash.this.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits")
            SharedPreferences.Editor editor = preferences.edit();

            Intent vIntent;
            if (preferences.getBoolean("IsFirstTimeLaunch", true)) {
                editor.putBoolean("IsFirstTimeLaunch", false);
                editor.commit();

                vIntent = new Intent(Splash.this, WelcomeActivity.class);
                welcomeLauncher.a(vIntent, null);
            } else {
                boolean _loginNovaVersao = preferences.getBoolean("TelaAvisoNovoLogin", false);

                if (!_loginNovaVersao) {
                    editor.putBoolean("TelaAvisoNovoLogin", true);
                    editor.commit();

                    int cartoes = ((CartaoDao) loginCounter.getValue()).count();

                    if (cartoes > 0) {
                        Splash.this.termsLauncher.a(new Intent(Splash.this, TelaAvisoNovoLoginActivity.class), null);
                        return;
                    }
                }

                boolean _isLogged = ((FirebaseUserRepository) sessionManager.getValue()).getAuth().f != null;
                if (!_isLogged) {
                    LoginProviderActivity.start((Context) Splash.this);
                } else {
                    boolean _isEmailVerified = false;
                    q user = ((FirebaseUserRepository) sessionManager.getValue()).getAuth().f;
                    if (user != null) {
                        _isEmailVerified = ((j0) user).j.o;
                    }

                    if (!_isEmailVerified) {
                        VerifyMailActivity.start((Context) Splash.this);
                    } else {
                        //Has a session and is verified!
                        PinActivity.start((Context) Splash.this, new SplashNavigateAction(Splash.this));
                    }
                }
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
        if (requestCode == 1) {
            new LoadTask().execute();
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferences preferences = this.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
                @SuppressLint("CommitPrefEdits")
                SharedPreferences.Editor editor = preferences.edit();
                Intent vIntent;

                if (preferences.getBoolean("IsFirstTimeLaunch", true)) {
                    vIntent = new Intent(this, WelcomeActivity.class);
                } else {
                    vIntent = new Intent(this, MainActivity.class);
                }

                startActivity(vIntent);
                finish();
            }
        }
    }
}
