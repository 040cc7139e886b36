package com.lanrarix.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;

import f.b.c.i_2;
import f.p.b.z;

import app.card.ui.ReversalFragment;

/**
 * Classe para a tela de estorno dos lançamentos
 */
public class TelaEstornar extends i_2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_estornar);

		// Add new estorno fragment
		if (savedInstanceState == null) {
			// Create the fragment and add it to the activity
			// using a fragment transaction.
			Fragment vAddFrag = new ReversalFragment();
			vAddFrag.setArguments(this.getIntent().getBundleExtra("parametros"));
			z vfm = this.getSupportFragmentManager();
			f.p.b.a vt = new f.p.b.a(vfm);
			vt.b(R.id.layoutEsquerda, vAddFrag);
			vt.f();
		}
	}
}
