/*
 * Shows an invoice's details by adding an InvoiceDetailFragment to layoutEsquerda on a fresh
 * start, with the intent extras as its arguments. Its options handler closes the screen for menu
 * items in the Menu.NONE group.
 */
package com.lanrarix.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.card.ui.InvoiceDetailFragment;

public class TelaFaturaDetalhada extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_fatura_detalhada);

		// Add fatura detail fragment
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Fragment vAddFrag = new InvoiceDetailFragment();
			// The fragment's arguments are the whole extras bundle, or null when the intent has
			// none.
			vAddFrag.setArguments(this.getIntent().getExtras());
			FragmentManager vfm = this.getSupportFragmentManager();
			FragmentTransaction vt = vfm.beginTransaction();
			vt.add(R.id.layoutEsquerda, vAddFrag);
			vt.commit();
		}
	}

	// Event handlers-----------------------------------------------------------------------------------------------------------------*/
	@Override
	public boolean onOptionsItemSelected(MenuItem itemMenu) {
		super.onOptionsItemSelected(itemMenu);
		// The switch uses the group id, not the item id, so any item whose group is Menu.NONE (0)
		// closes the screen, while items in other groups do nothing here.
		int id = itemMenu.getGroupId();

		switch (id) {
			case Menu.NONE: {
				finish();
			}
			break;
		}
		// Always returns true, so every item is reported as handled even when nothing happened.
		return true;
	}
}
