/*
 * Lists the stored Bandeira rows in a RecyclerView and loads them through a background task.
 * onCreateView inflates the layout and sets the progress id and the tablet flag. onActivityCreated
 * creates the DAO, finds the views and wires the add button. The first onResume calls
 * runAsync(this), which runs doWork to read the rows into bandeiras and then onSuccess to build a
 * new adapter and show or hide the empty layout. A RESULT_OK from a started screen, or a delete
 * through DeleteBandeiraConfirmListener, triggers the same reload. Ad calls follow pause, resume
 * and destroy.
 */
package app.card.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;
import com.lanrarix.controles.AdsComponent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import app.adapter.BandeiraAdapter;
import app.cartao.util.TaskCallback;
import app.dao.BandeiraDao;
import app.db.DatabaseManager;
import app.model.Categoria;

/**
 * Classe do fragmento responsável por mostrar a listagem de bandeiras
 * cadastradas pelo usuário.
 */

public class BandeiraListFragment extends BaseFragment implements TaskCallback {

	/**
	 * Created in onActivityCreated. doWork and the delete listener both use it, so both depend on
	 * that callback having run first.
	 */
	public BandeiraDao bandeiraDao;
	
	public RecyclerView lista;
	
	public BandeiraAdapter adapter;
	
	public FloatingActionButton fabAdd;
	public RelativeLayout layoutNenhum;
	
	/**
	 * Null means not loaded yet. onResume loads only while it is null; later reloads come from
	 * onActivityResult or a delete.
	 */
	public ArrayList<Categoria> bandeiras = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// attachToRoot is false so the fragment manager attaches the view itself.
		View view = inflater.inflate(R.layout.fragment_lista_loja_estabelecimento, container, false);

		// Records which view id in this layout is the progress indicator, for use by the inherited
		// BaseFragment code.
		progressId = R.id.progressCartoes;

		// Makes the root fill its parent in both directions, whatever the inflated XML declared.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Only XLARGE screens count as tablets. The masked size of a LARGE screen (3) is below
        // XLARGE (4).
        isTablet = (getActivity().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;

        return view;
	}

	@Override 
	public void onActivityCreated(Bundle onSavedInstanceState) { 
	    super.onActivityCreated(onSavedInstanceState);

        Log.i("CartaoFragment", "OnActivityCreated");
		
		PreferenceManager.getDefaultSharedPreferences(getActivity());

		// The DAO needs a Context. The activity is attached at this point in the lifecycle.
		bandeiraDao = new BandeiraDao(getActivity());

		// getView() is non-null here because onCreateView already returned the view.
		View view = getView();

		lista = (RecyclerView) view.findViewById(R.id.lista);
		
		layoutNenhum = (RelativeLayout) view.findViewById(R.id.layoutNenhum);
		
		fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAddLoja);

		// adView and the pause, resume and destroy helpers are inherited. The ad unit is set only
		// when the layout contains the ad view.
		adView = (AdsComponent) view.findViewById(R.id.propaganda);
		
		if (adView != null) adView.setCustomUnitID("ca-app-pub-0000000000000000/0000000000");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		
        // VERTICAL is already the LinearLayoutManager default; it is set here explicitly.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		lista.setLayoutManager(layoutManager);
		
		// The add button goes through AddBandeiraClickListener to MainActivity.openBandeiraForm
		// with null.
		fabAdd.setOnClickListener(new AddBandeiraClickListener(this));
	}

	@Override
	public void onPause() {
		
		super.onPause();
		
		// Ad handling follows the fragment lifecycle: paused here, resumed in onResume and
		// destroyed in onDestroy.
		pauseAds();
	}
	
	@Override
	public void onResume() {		
		super.onResume();
		
		resumeAds();
		
		// Loads the list only on the first resume, not on every return to the screen.
		if (bandeiras == null) runAsync(this);
	}
	
	@Override
	public void onDestroy() {		
		
		super.onDestroy();
		
		destroyAds();
	}

    @Override
    public void doWork() {
		// Reads every Bandeira row ordered by nome into a new list.
		BandeiraDao bandeiraDao = this.bandeiraDao;

		// Each load opens and closes its own DatabaseManager with the DAO's context instead of
		// calling a DAO method.
		DatabaseManager db = new DatabaseManager(bandeiraDao.context);
		db.open();

		// Selects the DAO's column set from every Bandeira row with no filter, sorted ascending by
		// nome.
		Cursor cursor = db.helper.getReadableDatabase().query("Bandeira", bandeiraDao.columns, null, null, null, null, "nome");

		ArrayList<Categoria> itens = new ArrayList<>();

		// Guarded by the count, so an empty table skips the loop and yields an empty list, not
		// null.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				Categoria bandeira = new Categoria();
				// The DAO's columns array must include _id, nome and ativo, because getColumnIndex
				// gives -1 for a column that was not selected.
				bandeira.id = cursor.getInt(cursor.getColumnIndex("_id"));
				bandeira.nome = cursor.getString(cursor.getColumnIndex("nome"));
				// Any positive stored value counts as active; 0 is inactive.
				bandeira.ativo = cursor.getInt(cursor.getColumnIndex("ativo")) > 0;
				itens.add(bandeira);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		// The list is assigned only when fully built and after the cursor is closed.
		bandeiras = itens;
    }

    @Override
    public void onSuccess() {
        // bandeiras stays null until a load completes, so onSuccess draws nothing before then.
        if (bandeiras != null) {
            Date data = new Date();

            Activity activity = getActivity();
            
            // The fragment may be detached by the time loading ends; the UI is then left
            // untouched.
            if (activity != null) {
            	
        		GregorianCalendar calendar = new GregorianCalendar();
        		
        		calendar.setTime(data);
        		
        		// Clearing the adapter forces a new one on each load, so the list shows the
        		// reloaded bandeiras.
        		adapter = null;

                if (adapter == null) adapter = new BandeiraAdapter(getActivity(), bandeiras);

                if (adapter != null) {
					// The "none" layout shows only for an empty list.
					layoutNenhum.setVisibility((adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);

					// Setting the adapter replaces whichever list was shown before.
					lista.setAdapter(adapter);
				} else {

					layoutNenhum.setVisibility(View.VISIBLE);
				}
            }
		}
    }
    
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		Log.i("resultcode", "Result Code do fragment do cartao = " + String.valueOf(resultCode));
		
		// Any RESULT_OK reloads the list, whatever the request code.
		if (resultCode == Activity.RESULT_OK) {
			
			// Reruns the same doWork and onSuccess cycle that the first onResume starts.
			runAsync(this);
		}
    }
}
