/*
 * Shows the store list by placing a LojaListFragment, built from the intent extras, into the
 * layoutEsquerda container of the shared tela_faturas layout. After a recreation the fragment
 * manager has already restored that fragment, so onCreate only looks it up by tag
 * "FragmentListaLojaEstabelecimento" instead of adding another. The menu adds no entries of its
 * own. The item handler finishes the activity for the Home button and reports every item as
 * handled.
 */
package com.lanrarix.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrarix.R;

import app.card.ui.LojaListFragment;

public class TelaListaLoja extends AppCompatActivity {

    public LojaListFragment lojaFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_faturas);

        if (savedInstanceState == null) {
            lojaFragment = new LojaListFragment();

            Bundle args = getIntent().getExtras();
            lojaFragment.setArguments(args);

            final FragmentManager fragmentManager = this.getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.layoutEsquerda, lojaFragment, "FragmentListaLojaEstabelecimento");
            ft.commit();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            lojaFragment = (LojaListFragment) fm.findFragmentByTag("FragmentListaLojaEstabelecimento");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

}
