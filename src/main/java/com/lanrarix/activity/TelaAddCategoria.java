package com.lanrarix.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;

import f.b.c.i_2;
import f.p.b.z;

import app.card.ui.CategoryFragment;

/**
 * Classe para a tela de cadastro de categoria.
 */
public class TelaAddCategoria extends i_2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_add_categoria);

		// Add new categoria fragment
		if (savedInstanceState == null) {
			// Create the fragment and add it to the activity
			// using a fragment transaction.
			Fragment vAddFrag = new CategoryFragment();
			vAddFrag.setArguments(this.getIntent().getExtras());
			z vfm = this.getSupportFragmentManager();
			f.p.b.a vt = new f.p.b.a(vfm);
			vt.b(R.id.layoutEsquerda, vAddFrag);
			vt.f();
		}
	}
}
