package com.lanrarix.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;

import f.b.c.i_2;
import f.p.b.z;

import app.card.ui.AddCardFragment;

import j.o.c.f_2;

/**
 * Classe para a tela de cadastro do cartao.
 */
public final class TelaAddCartao extends i_2 {

	public static final Companion Companion = new Companion(null);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_add_cartao);

		// Add new cartao fragment
		if (savedInstanceState == null) {
			// Create the fragment and add it to the activity
			// using a fragment transaction.
			Fragment vAddFrag = (Fragment)(new AddCardFragment());
			vAddFrag.setArguments(this.getIntent().getExtras());
			z vfm = this.getSupportFragmentManager();
			f.p.b.a vt = new f.p.b.a(vfm);
			vt.b(R.id.layoutEsquerda, vAddFrag);
			vt.f();
		}

	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(f_2 $constructor_marker) {
		   this();
		}
	}
}
