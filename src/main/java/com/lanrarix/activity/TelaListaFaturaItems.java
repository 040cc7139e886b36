/*
 * Hosts the invoice-items list fragment and drives it from the options menu. The menu handler
 * writes the chosen grouping mode or the category-colour flag into the fragment's preferences and
 * fields, then asks the fragment to reload through runAsync. onCreateOptionsMenu reads the same
 * preference keys, so the checked entries match what the fragment uses. selectedMenuItem remembers
 * the checked grouping entry so that choosing another one can uncheck it. The details entry either
 * shows an InvoiceDetailFragment beside the list in a two-pane layout or opens TelaFaturaDetalhada
 * with the same invoice and card.
 */
package com.lanrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrarix.R;

import app.card.ui.InvoiceDetailFragment;
import app.card.ui.InvoiceItemsFragment;

public class TelaListaFaturaItems extends AppCompatActivity {

    public InvoiceItemsFragment itemsFragment;
    public MenuItem selectedMenuItem;

    /**
     * Holds the activity itself and is used only to resolve the string resources that menu titles
     * are compared against.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_fatura_items);

        itemsFragment = new InvoiceItemsFragment();

        Bundle args = getIntent().getExtras();
        // The intent extras become the fragment's arguments unchanged.
        itemsFragment.setArguments(args);

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        // On a recreation the fragment manager has restored the items fragment: keep that one
        if (savedInstanceState != null) {
            // The instance created above is discarded here, and the restored fragment under tag
            // "fragItems" is the one the menu handler works on. Returning before the transaction
            // avoids adding a second copy into layoutEsquerda.
            itemsFragment = (InvoiceItemsFragment) fragmentManager.findFragmentByTag("fragItems");
            return;
        }
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.layoutEsquerda, itemsFragment, "fragItems");
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else {
            // Entries are matched by their displayed title rather than by id, so the titles in the
            // menu resource must equal these strings exactly.
            if (item.getTitle().equals(context.getResources().getString(R.string.semAgrupamento))) {
                InvoiceItemsFragment fragment = itemsFragment;
                fragment.preferencesEditor = fragment.preferences.edit();
                // onCreateOptionsMenu uses the stored int as an index into GroupingMode.values(),
                // so the 0 written here and the 2 below must follow the order of the enum
                // constants.
                fragment.preferencesEditor.putInt("TipoAgrupamentoFaturaItem", 0);
                // commit writes synchronously, so the new mode is stored before runAsync starts
                // the reload.
                fragment.preferencesEditor.commit();
                fragment.grouping = InvoiceItemsFragment.GroupingMode.SemAgrupamento;
                fragment.runAsync(fragment);
                // Unchecks the previously checked grouping entry, and the new one is checked
                // further down, which makes the grouping entries behave like radio buttons.
                if (selectedMenuItem != null)
                    selectedMenuItem.setChecked(false);
            } else if (item.getTitle().equals(context.getResources().getString(R.string.agruparPorCategoria))) {
                itemsFragment.selectCategoryGrouping();
                if (selectedMenuItem != null)
                    selectedMenuItem.setChecked(false);
            } else if (item.getTitle().equals(context.getResources().getString(R.string.agruparPorLoja))) {
                InvoiceItemsFragment fragment = itemsFragment;
                fragment.preferencesEditor = fragment.preferences.edit();
                fragment.preferencesEditor.putInt("TipoAgrupamentoFaturaItem", 2);
                fragment.preferencesEditor.commit();
                fragment.grouping = InvoiceItemsFragment.GroupingMode.AgruparPorLoja;
                fragment.runAsync(fragment);
                if (selectedMenuItem != null)
                    selectedMenuItem.setChecked(false);
            } else if (item.getTitle().equals(context.getResources().getString(R.string.utilizarCoresCategoria))) {
                InvoiceItemsFragment fragment = itemsFragment;
                // Toggles the flag first, then stores the new value and uses it to reload and set
                // the check mark. For example, false becomes true, true is written and the item is
                // shown checked.
                fragment.useCategoryColors = !fragment.useCategoryColors;
                fragment.preferencesEditor = fragment.preferences.edit();
                fragment.preferencesEditor.putBoolean("utilizarCoresCategoria", fragment.useCategoryColors);
                fragment.preferencesEditor.commit();
                fragment.runAsync(fragment);
                item.setChecked(itemsFragment.useCategoryColors);

                // Returns early so the colours entry never becomes selectedMenuItem and the
                // checked grouping entry stays checked.
                return true;
            } else if (item.getTitle().equals(context.getResources().getString(R.string.detalhes))) {
                InvoiceItemsFragment fragment = itemsFragment;
                Fragment detailFragment = new InvoiceDetailFragment();
                Bundle bundle = new Bundle();
                // The keys "Fatura" and "cartaotitular" are the same ones used for the intent
                // extras below, so both detail screens receive the same data.
                bundle.putSerializable("Fatura", fragment.fatura);
                bundle.putSerializable("cartaotitular", fragment.cartao);
                detailFragment.setArguments(bundle);

                // Two-pane layout: show the details beside the list
                if (fragment.getActivity().findViewById(R.id.layoutDireita) != null) {
                    FragmentManager fragmentManager = ((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.layoutDireita, detailFragment, null);
                    // Adding to the back stack lets Back remove the detail pane instead of
                    // finishing the activity.
                    ft.addToBackStack(null);
                    ft.commit();
                    return true;
                }

                Intent intent = new Intent(fragment.getActivity(), TelaFaturaDetalhada.class);
                intent.putExtra("cartaotitular", fragment.cartao);
                intent.putExtra("Fatura", fragment.fatura);
                fragment.startActivity(intent);
                return true;
            } else {
                // Any other title is consumed without changing which grouping entry is checked.
                return true;
            }

            // Reached only from the three grouping branches. The other branches return before this
            // point.
            selectedMenuItem = item;
            selectedMenuItem.setChecked(true);
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_fatura_item, menu);

        // Relies on the order in the menu resource: the grouping submenu is at position 0 and the
        // colours entry at position 1.
        MenuItem agruparItem = menu.getItem(0);
        MenuItem coresItem = menu.getItem(1);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to index 1 when nothing is stored. A stored value outside the range of values()
        // would throw ArrayIndexOutOfBoundsException.
        InvoiceItemsFragment.GroupingMode group = InvoiceItemsFragment.GroupingMode.values()[sp.getInt("TipoAgrupamentoFaturaItem", 1)];
        SubMenu agruparMenu = agruparItem.getSubMenu();

        if (group == InvoiceItemsFragment.GroupingMode.SemAgrupamento) {
            selectedMenuItem = agruparMenu.findItem(R.id.naoAgrupar);
            selectedMenuItem.setChecked(true);
        } else if (group == InvoiceItemsFragment.GroupingMode.AgruparPorCategoria) {
            selectedMenuItem = agruparMenu.findItem(R.id.agruparPorCategoria);
            selectedMenuItem.setChecked(true);
        } else if (group == InvoiceItemsFragment.GroupingMode.AgruparPorLoja) {
            selectedMenuItem = agruparMenu.findItem(R.id.agruparPorLoja);
            selectedMenuItem.setChecked(true);
        }

        if (!sp.getBoolean("utilizarCoresCategoria", false)) {
            // The colours entry is made checkable here, and its state follows the stored flag,
            // which defaults to false.
            coresItem.setCheckable(true).setChecked(false);
        } else {
            coresItem.setCheckable(true).setChecked(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
