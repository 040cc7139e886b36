package com.lanrarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lanrarix.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import f.b.c.i_2;

import app.listeners.LoginGoogleCloseListener;
import app.listeners.LoginGoogleSignInListener;
import app.dao.ConfiguracaoDao;
import app.ui.binding.DialogSignInBinding;

import g.d.b.b.d.b;
import g.d.b.b.d.e_2;
import g.d.b.b.d.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public class LoginGoogleActivity extends i_2 implements g.d.b.b.d.m.d.b {

	private static final int REQUEST_RECOVERY = 10001;

	public DialogSignInBinding binding;
	public boolean resolvingError = false;
	public g.d.b.b.b.a.e.a googleClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = (DialogSignInBinding) f.m.e_2.e(this, R.layout.activity_login_google);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.login);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().m(true);

		binding.signInButton.setSize(0);

		// Sign-in options built from the default ones
		GoogleSignInOptions defaults = GoogleSignInOptions.y;
		new HashSet<>();
		new HashMap<>();
		Objects.requireNonNull(defaults, "null reference");
		HashSet<Scope> scopes = new HashSet<>(defaults.j);
		Map<Integer, g.d.b.b.b.a.e.c.a> extensions = GoogleSignInOptions.F(defaults.q);
		scopes.add(GoogleSignInOptions.u);
		if (scopes.contains(GoogleSignInOptions.x)) {
			Scope w = GoogleSignInOptions.w;
			if (scopes.contains(w)) {
				scopes.remove(w);
			}
		}
		if (defaults.l && (defaults.k == null || !scopes.isEmpty())) {
			scopes.add(GoogleSignInOptions.v);
		}
		GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaults.k, defaults.l,
				defaults.m, defaults.n, defaults.o, defaults.p, extensions, defaults.r);
		googleClient = new g.d.b.b.b.a.e.a(this, gso);

		binding.notNowText.setOnClickListener(new LoginGoogleCloseListener(this));
		binding.signInButton.setOnClickListener(new LoginGoogleSignInListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_RECOVERY) {
			resolvingError = false;
			if (resultCode == RESULT_OK) {
				throw new NullPointerException();
			}
		} else if (requestCode == 10002) {
			//Sign in request
			g.d.b.b.k.i_2<GoogleSignInAccount> result = g.d.b.b.a.u.a.a(data);
			try {
				//Signed in successfully, store the account data
				GoogleSignInAccount acct = result.m();
				if (acct != null) {
					String personName = acct.s;
					String personEmail = acct.l;
					String personPhotoUrl = acct.n != null ? acct.n.toString() : "";

					ConfiguracaoDao dao = new ConfiguracaoDao(this);
					dao.saveParametro("nome", personName);
					dao.saveParametro("email", personEmail);
					dao.saveParametro("urlProfile", personPhotoUrl);
					dao.saveParametro("urlImagemBackground", "");

					SharedPreferences preferences = this.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
					@SuppressLint("CommitPrefEdits")
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("EmailVinculado", personEmail);
					editor.commit();

					setResult(Activity.RESULT_OK);
				}
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//Event handlers-----------------------------------------------------------------------------------------------------------------*/

	@Override
	public void l0(b ConnectionResult) {
		if (!resolvingError && ConnectionResult.E()) {
			try {
				resolvingError = true;
				startIntentSenderForResult(ConnectionResult.k.getIntentSender(),
						REQUEST_RECOVERY, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				resolvingError = false;
				throw new NullPointerException();
			}
		} else {
			int errorCode = ConnectionResult.j;
			if (j_2.c(this, errorCode)) {
				errorCode = 18;
			}
			e_2.d_4.e(this, errorCode, 0, null).show();
		}
	}

}
