package com.lanrarix.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;

import f.b.c.i_2;
import f.p.b.z;

import app.card.ui.StoreFragment;

/**
 * Classe para a tela de cadastro de Loja.
 */
public class TelaAddLoja extends i_2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_add_cartao);

		// Add new store fragment
		if (savedInstanceState == null) {
			// Create the fragment and add it to the activity
			// using a fragment transaction.
			Fragment vAddFrag = new StoreFragment();
			vAddFrag.setArguments(this.getIntent().getExtras());
			z vfm = this.getSupportFragmentManager();
			f.p.b.a vt = new f.p.b.a(vfm);
			vt.b(R.id.layoutEsquerda, vAddFrag);
			vt.f();
		}

	}
}
