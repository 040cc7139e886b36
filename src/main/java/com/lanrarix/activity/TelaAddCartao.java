/*
 * Screen for registering a card. On a fresh start it adds an AddCardFragment to layoutEsquerda
 * with the intent extras as its arguments. It also holds an empty Companion singleton with no
 * members.
 */
package com.lanrarix.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.card.ui.AddCardFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Classe para a tela de cadastro do cartao.
 */
public final class TelaAddCartao extends AppCompatActivity {

	public static final Companion Companion = new Companion(null);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_add_cartao);

		// Add new cartao fragment
		if (savedInstanceState == null) {
			// Create the fragment and add it to the activity
			// using a fragment transaction.
			Fragment vAddFrag = new AddCardFragment();
			// The fragment's arguments are the whole extras bundle, or null when the intent
			// carries none.
			vAddFrag.setArguments(this.getIntent().getExtras());
			FragmentManager vfm = this.getSupportFragmentManager();
			FragmentTransaction vt = vfm.beginTransaction();
			// Guarded by the saved-state check, so a restored screen does not end up with two
			// fragments.
			vt.add(R.id.layoutEsquerda, vAddFrag);
			vt.commit();
		}

	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * The marker argument is ignored; it only selects this public constructor, which delegates
		 * to the private one.
		 */
		public Companion(DefaultConstructorMarker $constructor_marker) {
		   this();
		}
	}
}
