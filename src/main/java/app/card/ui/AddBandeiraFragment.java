/*
 * Fragment screen for editing a bandeira, which is held as a Categoria. onCreateView inflates the
 * form, takes the item from the arguments or starts a blank one, and fills the name and active
 * fields from it. It also wires the save button to SaveBandeiraClickListener and creates the DAO.
 * onActivityCreated then sets up the toolbar as the host activity's action bar, with an up arrow.
 * The up arrow finishes the activity, and the resume, pause and destroy callbacks pass through to
 * the inherited ad helpers.
 */
package app.card.ui;

import android.annotation.SuppressLint;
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
import com.lanrarix.activity.TelaAddBandeira;
import com.lanrarix.controles.AdsComponent;
import com.lanrarix.controles.EditTextCustom;
import com.google.android.material.textfield.TextInputLayout;

import app.dao.BandeiraDao;
import app.model.Categoria;

/**
 * Fragmento que permite adicionar ou atualizar uma bandeira.
 *
 */

public class AddBandeiraFragment extends BaseFragment {

	public EditTextCustom nomeField;
	public CheckBox ativoCheckBox;
	public Button salvarButton;
	
	public Toolbar toolbar;

	public Categoria bandeira;
	public BandeiraDao bandeiraDao;
	
	public TextInputLayout nomeLayout;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated without a parent, so the layout gets no parent params; the next line sets
		// full-size params by hand.
		View view = inflater.inflate(R.layout.fragment_add_bandeira, null);

		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		Bundle arguments = getArguments();

		// Non-empty arguments must hold a "parametros" bundle; without it, getBundle gives null
		// and the chained call throws.
		if (arguments != null && !arguments.isEmpty()) bandeira = (Categoria) arguments.getBundle("parametros").getSerializable("Bandeira");

		// Without arguments, a new Categoria is used, so the fields below are filled with its
		// defaults.
		if (bandeira == null) bandeira = new Categoria();

		nomeField = (EditTextCustom) view.findViewById(R.id.edtNome);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		nomeLayout = (TextInputLayout) view.findViewById(R.id.input_edtNome);

		ativoCheckBox = (CheckBox) view.findViewById(R.id.chkAtivo);

		salvarButton = (Button) view.findViewById(R.id.btnSalvar);
		// The listener receives this fragment and reads its fields when clicked.
		salvarButton.setOnClickListener(new SaveBandeiraClickListener(this));

		adView = (AdsComponent) view.findViewById(R.id.propaganda);
		
		if (adView != null) adView.setCustomUnitID("ca-app-pub-0000000000000000/0000000000");
		
		if (bandeira != null) {

			nomeField.setText(bandeira.nome);
			ativoCheckBox.setChecked(bandeira.ativo);

		}

		bandeiraDao = new BandeiraDao(getActivity());

		return view;
	}
	
	@Override 
	public void onActivityCreated(Bundle onSavedInstanceState) { 
	    super.onActivityCreated(onSavedInstanceState);
	    
	    setRetainInstance(true); 
	    setHasOptionsMenu(true);
	    
	    Bundle arguments = getArguments();
	    
	    // The item is read from the arguments a second time here. Without arguments, the field
	    // keeps the Categoria set in onCreateView.
	    if (arguments != null && !arguments.isEmpty()) bandeira = (Categoria) arguments.getBundle("parametros").getSerializable("Bandeira");		
	    
	    toolbar.setTitle(R.string.bandeira);
		
	    ((TelaAddBandeira) getActivity()).setSupportActionBar(toolbar); 
		((TelaAddBandeira) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == android.R.id.home) {
    		
			getActivity().finish();
    	}
		    	
		// Returns true for every item, not just the home button, so no other handler sees menu
		// selections.
		return true;
		
	}
	
	@Override
	public void onResume() {		
		
		super.onResume();
		
		resumeAds();
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		
		pauseAds();
	}
	
	@Override
	public void onDestroy() {		
		
		super.onDestroy();
		
		destroyAds();
	}

}
