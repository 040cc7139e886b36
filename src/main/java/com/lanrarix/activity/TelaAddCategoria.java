/*
 * Screen for registering a category. On a fresh start it adds a CategoryFragment to layoutEsquerda
 * in the tela_add_categoria layout, passing the intent extras along.
 */
package com.lanrarix.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.card.ui.CategoryFragment;

/**
 * Classe para a tela de cadastro de categoria.
 */
public class TelaAddCategoria extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_add_categoria);

		// Add new categoria fragment
		if (savedInstanceState == null) {
			// Create the fragment and add it to the activity
			// using a fragment transaction.
			Fragment vAddFrag = new CategoryFragment();
			// The intent extras become the fragment's arguments, which are null when the intent
			// has no extras.
			vAddFrag.setArguments(this.getIntent().getExtras());
			FragmentManager vfm = this.getSupportFragmentManager();
			FragmentTransaction vt = vfm.beginTransaction();
			// This runs only without saved state, so recreation does not add a duplicate fragment.
			vt.add(R.id.layoutEsquerda, vAddFrag);
			vt.commit();
		}
	}
}
