/*
 * Builds the create/edit store screen. onCreateView inflates the form, takes the store passed in
 * the arguments or a blank Conta, fills the name, notes and active fields from it, and wires the
 * save button to StoreSaveListener. The public fields hold the store, the form views and the
 * LojaDao, which the listener reads and writes. onActivityCreated reads the store argument again
 * and installs the toolbar as the action bar of the host activity, which must be a TelaAddLoja.
 * The lifecycle callbacks pause, resume and destroy the ad view.
 */
package app.card.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.lanrarix.R;
import com.lanrarix.activity.TelaAddLoja;
import com.lanrarix.controles.EditTextCustom;
import com.google.android.material.textfield.TextInputLayout;

import app.dao.LojaDao;
import app.model.Conta;

public class StoreFragment extends BaseFragment {
    /**
     * The record being edited. An id of 0 makes a save insert a new row, and the save listener
     * replaces this field with the saved record, or with null on failure.
     */
    public Conta store;
    public EditTextCustom nameField;
    public EditTextCustom notesField;
    public TextInputLayout nameLayout;
    public CheckBox activeCheck;
    public Button saveButton;
    public Toolbar toolbar;
    public LojaDao storeDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's XML layout params are not applied. The next
        // line sets match-parent params instead.
        View root = inflater.inflate(R.layout.fragment_add_loja, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        Bundle args = getArguments();
        // The store arrives nested, as a "parametros" bundle holding it under "Loja". Any
        // non-empty arguments must carry that inner bundle.
        if (args != null && !args.isEmpty()) {
            store = (Conta) args.getBundle("parametros")
                    .getSerializable("Loja");
        }
        // A blank store with id 0 makes a later save insert a new row.
        if (store == null) {
            store = new Conta(0, "", "");
        }

        nameField = root.findViewById(R.id.edtNome);
        notesField = root.findViewById(R.id.edtObservacoes);
        toolbar = root.findViewById(R.id.toolbar);
        nameLayout = root.findViewById(R.id.input_edtNome);
        activeCheck = root.findViewById(R.id.chkAtivo);

        saveButton = root.findViewById(R.id.btnSalvar);
        saveButton.setOnClickListener(new StoreSaveListener(this));

        adView = root.findViewById(R.id.propaganda);
        if (adView != null) {
            adView.setCustomUnitID("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }

        if (store != null) {
            nameField.setText(store.nome);
            notesField.setText(store.descricao);
            activeCheck.setChecked(store.ativo);
        }

        storeDao = new LojaDao(getActivity());
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the store and DAO outlive
        // a recreated view.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Non-empty arguments set store to the argument's value again once the view exists. With
        // no arguments, the store from onCreateView is kept.
        if (args != null && !args.isEmpty()) {
            store = (Conta) args.getBundle("parametros")
                    .getSerializable("Loja");
        }

        // App Bar
        toolbar.setTitle(R.string.loja_estabelecimento);
        ((TelaAddLoja) getActivity()).setSupportActionBar(toolbar);
        ((TelaAddLoja) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up closes the activity without saving. Every item returns true.
        if (menuItem.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAds();
    }
}
