/*
 * Form for setting a password and its e-mail. The confirm menu item validates the three fields
 * independently, so every field error appears at once. Only when all of them pass does it compare
 * the password with its confirmation. A match writes senha and emailSenha to the default shared
 * preferences, returns RESULT_OK and closes; any failure leaves the screen open with the errors or
 * a dialog shown.
 */
package com.lanrarix.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lanrarix.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DefinirSenhaCancelListener;

import kotlin.jvm.internal.Intrinsics;

public class TelaDefinirSenha extends AppCompatActivity {

	public Toolbar toolbar;

	public EditText senhaField;
	public EditText confirmaSenhaField;
	public EditText emailField;

	public TextInputLayout senhaLayout;
	public TextInputLayout confirmaSenhaLayout;
	public TextInputLayout emailLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_definir_senha);

		//Inicialização de componentes
		toolbar = findViewById(R.id.toolbar);
		senhaField = findViewById(R.id.edtSenha);
		confirmaSenhaField = findViewById(R.id.edtConfirmaSenha);
		emailField = findViewById(R.id.edtEmail);
		senhaLayout = findViewById(R.id.input_edtSenha);
		confirmaSenhaLayout = findViewById(R.id.input_edtConfirmaSenha);
		emailLayout = findViewById(R.id.input_edtEmail);

		toolbar.setTitle(R.string.definir_senha);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Plain text input class, with no e-mail keyboard variation.
		emailField.setInputType(InputType.TYPE_CLASS_TEXT);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_definir_senha, menu);
		return true;
	}
//Event handlers-----------------------------------------------------------------------------------------------------------------*/

	@Override
	public boolean onOptionsItemSelected(MenuItem itemMenu) {
		// Items other than up and confirmar fall through to return true without any effect.
		int id = itemMenu.getItemId();

		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.confirmar) {
			String senha = senhaField.getText().toString();
			String confirmaSenha = confirmaSenhaField.getText().toString();
			String email = emailField.getText().toString();

			boolean vCanSave = true;

			//Valida senha
			if (senha == null ? true : Intrinsics.areEqual(senha, "")) {
				senhaLayout.setError(this.getResources().getString(R.string.informe_a_senha));
				vCanSave = false;
			} else {
				senhaLayout.setError(null);
			}

			//Valida confirmaSenha
			if (confirmaSenha == null ? true : Intrinsics.areEqual(confirmaSenha, "")) {
				confirmaSenhaLayout.setError(this.getResources().getString(R.string.informe_a_confirmacao_da_senha));
				vCanSave = false;
			} else {
				confirmaSenhaLayout.setError(null);
			}

			//Valida email
			if (email == null ? true : Intrinsics.areEqual(email, "")) {
				emailLayout.setError(this.getResources().getString(R.string.email_senha_summary));
				vCanSave = false;
			} else if (Patterns.EMAIL_ADDRESS.matcher(email).matches() == false) {
				emailLayout.setError(this.getResources().getString(R.string.email_invalido));
				vCanSave = false;
			} else {
				emailLayout.setError(null);
			}

			// The mismatch check runs only after all fields pass. For example, abc and abd with a
			// valid e-mail show no field errors, open the dialog and save nothing.
			if (vCanSave) {
				if (!senha.equals(confirmaSenha)) {
					AlertDialog.Builder alertDialog;
					alertDialog = new AlertDialog.Builder(this);
					alertDialog.setMessage(R.string.senhas_nao_conferem);
					alertDialog.setPositiveButton(R.string.ok, new DefinirSenhaCancelListener(this));
					alertDialog.show();
					vCanSave = false;
				} else {
					confirmaSenhaLayout.setError(null);
				}
			}

			// commit writes the preferences synchronously, before the result is set and the screen
			// finishes.
			if(vCanSave) {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("senha", senha);
				editor.putString("emailSenha", email);
				editor.commit();

				this.setResult(RESULT_OK);
				this.finish();
			}
		}

		// Always reports the item as handled, even when validation failed.
		return true;
	}

}
