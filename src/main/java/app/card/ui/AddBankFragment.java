/*
 * Shows the form that creates or edits one Banco. onCreateView inflates the layout, takes the
 * Banco from the arguments or makes a new one, copies its name and active flag into the fields,
 * attaches a BankSaveListener built with this fragment to the save button and creates the
 * BancoDao. onActivityCreated runs after it and installs the toolbar found there as the host
 * activity's action bar, with an up arrow. Pause, resume and destroy are passed on to the ads.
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
import com.lanrarix.activity.TelaAddBanco;
import com.lanrarix.controles.AdsComponent;
import com.lanrarix.controles.EditTextCustom;
import com.google.android.material.textfield.TextInputLayout;

import app.model.Banco;
import app.dao.BancoDao;

public class AddBankFragment extends BaseFragment {

    /**
     * The Banco the form edits: the one passed in the arguments, or a new Banco made in
     * onCreateView when none was passed.
     */
    public Banco bank;
    public EditTextCustom nameField;
    public Toolbar toolbar;
    public TextInputLayout nameLayout;
    public CheckBox activeCheckBox;
    public Button saveButton;
    public BancoDao bankRepository;

    public AddBankFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps this fragment instance and its fields across configuration changes, while the
        // views are still rebuilt through onCreateView.
        setRetainInstance(true);
        // Needed for onOptionsItemSelected to receive the up arrow's item.
        setHasOptionsMenu(true);

        Bundle params = getArguments();
        // Reads the same nested "parametros" bundle as onCreateView, so a passed Banco is assigned
        // to bank again here.
        if (params != null && !params.isEmpty()) {
            Bundle parametros = params.getBundle("parametros");
            bank = (Banco) parametros.getSerializable("Banco");
        }

        // The toolbar was found in onCreateView, which runs first; the host must be TelaAddBanco
        // for these casts to succeed.
        toolbar.setTitle(R.string.banco);
        ((TelaAddBanco) getActivity()).setSupportActionBar(toolbar);
        ((TelaAddBanco) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating with no parent drops the root's layout params, so MATCH_PARENT is set by hand
        // below.
        View createdView = inflater.inflate(R.layout.fragment_add_banco, null);
        LinearLayout.LayoutParams lp = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        createdView.setLayoutParams(lp);

        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            Bundle parametros = bundle.getBundle("parametros");
            bank = (Banco) parametros.getSerializable("Banco");
        }

        if (bank == null) {
            bank = new Banco();
        }

        nameField = (EditTextCustom) createdView.findViewById(R.id.edtNome);
        toolbar = (Toolbar) createdView.findViewById(R.id.toolbar);
        nameLayout = (TextInputLayout) createdView.findViewById(R.id.input_edtNome);
        activeCheckBox = (CheckBox) createdView.findViewById(R.id.chkAtivo);
        saveButton = (Button) createdView.findViewById(R.id.btnSalvar);

        adView = (AdsComponent) createdView.findViewById(R.id.propaganda);
        // The layout may lack the ad view, so it is configured only when found.
        if (adView != null) {
            adView.setCustomUnitID("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }

        if (bank != null) {
            nameField.setText(bank.nome);
            activeCheckBox.setChecked(bank.ativo);
        }

        saveButton.setOnClickListener(new BankSaveListener(this));

        bankRepository = new BancoDao(getActivity());

        return createdView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the host activity; true is returned for every item, so none is passed on.
        if (item.getItemId() == android.R.id.home)
            getActivity().finish();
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
