/*
 * Google sign-in screen. onCreate builds a sign-in client that requests the e-mail and wires the
 * two buttons to listeners that receive this activity. The sign-in result, request 10002, is
 * parsed in onActivityResult. On success, the name, e-mail and photo URL go to ConfiguracaoDao,
 * the e-mail is stored as EmailVinculado, and the screen returns RESULT_OK. onConnectionFailed
 * either launches a resolution under REQUEST_RECOVERY, guarded by resolvingError, or shows a Play
 * services error dialog.
 */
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
import androidx.databinding.DataBindingUtil;

import com.lanrarix.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LoginGoogleCloseListener;
import app.listeners.LoginGoogleSignInListener;
import app.dao.ConfiguracaoDao;
import app.ui.binding.DialogSignInBinding;


public class LoginGoogleActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request code for the connection-failure resolution; 10002 is the code for the sign-in intent
	 * itself.
	 */
	private static final int REQUEST_RECOVERY = 10001;

	public DialogSignInBinding binding;
	/**
	 * Set while a resolution is running so that a second failure cannot launch another one; it is
	 * cleared when the resolution returns or fails to start.
	 */
	public boolean resolvingError = false;
	/**
	 * Created in onCreate and reused whenever a sign-in intent is needed, including retries after
	 * recovery.
	 */
	public GoogleSignInClient googleClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_login_google);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.login);
		this.setSupportActionBar(toolbar);
		// getSupportActionBar is non-null here because the toolbar was just installed as the
		// action bar.
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		binding.signInButton.setSize(SignInButton.SIZE_STANDARD);

		// Sign-in options built from the default ones
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
		googleClient = GoogleSignIn.getClient(this, gso);

		binding.notNowText.setOnClickListener(new LoginGoogleCloseListener(this));
		binding.signInButton.setOnClickListener(new LoginGoogleSignInListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Always returns true; only the up button finishes the screen.
		super.onOptionsItemSelected(item);
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_RECOVERY) {
			// The guard is cleared whatever the resolution's outcome, so a later failure can try
			// again.
			resolvingError = false;
			if (resultCode == RESULT_OK) {
				// The error is resolved: sign in again, as the sign-in button does
				startActivityForResult(googleClient.getSignInIntent(), 10002);
			}
		} else if (requestCode == 10002) {
			//Sign in request
			Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				//Signed in successfully, store the account data
				GoogleSignInAccount acct = result.getResult();
				if (acct != null) {
					String personName = acct.getGivenName();
					String personEmail = acct.getEmail();
					// An empty string stands in for a missing photo, so saveParametro never gets a
					// null URL.
					String personPhotoUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";

					ConfiguracaoDao dao = new ConfiguracaoDao(this);
					dao.saveParametro("nome", personName);
					dao.saveParametro("email", personEmail);
					dao.saveParametro("urlProfile", personPhotoUrl);
					// The background image parameter is reset to empty on every successful
					// sign-in.
					dao.saveParametro("urlImagemBackground", "");

					SharedPreferences preferences = this.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
					@SuppressLint("CommitPrefEdits")
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("EmailVinculado", personEmail);
					editor.commit();

					// RESULT_OK is set only for a non-null account. finish() runs either way, so a
					// null account ends the screen with the default canceled result.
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
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A resolution is tried only when none is in progress and the failure offers one;
		// otherwise an error dialog is shown.
		if (!resolvingError && connectionResult.hasResolution()) {
			try {
				resolvingError = true;
				startIntentSenderForResult(connectionResult.getResolution().getIntentSender(),
						REQUEST_RECOVERY, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				// The flag is reset before retrying, so a later failure can still start a
				// resolution.
				resolvingError = false;
				// The resolution could not be started: try the sign-in again
				startActivityForResult(googleClient.getSignInIntent(), 10002);
			}
		} else {
			int errorCode = connectionResult.getErrorCode();
			// If Play services may be updating, the dialog is shown for SERVICE_UPDATING instead
			// of the raw error code.
			if (GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(this, errorCode)) {
				errorCode = ConnectionResult.SERVICE_UPDATING;
			}
			GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 0, null).show();
		}
	}

}
