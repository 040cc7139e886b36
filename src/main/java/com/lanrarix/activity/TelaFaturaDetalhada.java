package com.lanrarix.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;

import f.b.c.i_2;
import f.p.b.z;

import app.card.ui.InvoiceDetailFragment;

public class TelaFaturaDetalhada extends i_2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_fatura_detalhada);

		// Add fatura detail fragment
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Fragment vAddFrag = new InvoiceDetailFragment();
			vAddFrag.setArguments(this.getIntent().getExtras());
			z vfm = this.getSupportFragmentManager();
			f.p.b.a vt = new f.p.b.a(vfm);
			vt.b(R.id.layoutEsquerda, vAddFrag);
			vt.f();
		}
	}

	// Event handlers-----------------------------------------------------------------------------------------------------------------*/
	@Override
	public boolean onOptionsItemSelected(MenuItem itemMenu) {
		super.onOptionsItemSelected(itemMenu);
		int id = itemMenu.getGroupId();

		switch (id) {
			case 0: {
				finish();
			}
			break;
		}
		return true;
	}
}
