/*
 * Shows every loja in a RecyclerView list. onCreateView inflates the shared list layout and sets
 * the progress id and the tablet flag. onActivityCreated creates LojaDao, finds the views and
 * wires the add button to AddLojaClickListener. runAsync(this) drives each load: doWork fills
 * lojas from getAllStores, then onSuccess builds a new adapter and shows or hides the empty
 * layout. The first onResume starts the load, and a RESULT_OK from a started screen repeats it.
 */
package app.card.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import app.adapter.LojaAdapter;
import app.dao.LojaDao;
import app.model.Conta;
import app.cartao.util.TaskCallback;

/**
 * Lists every store from LojaDao on a background task and shows the empty layout when there are
 * none.
 */
public class LojaListFragment extends BaseFragment implements TaskCallback {
    /**
     * Null until the first load. onResume treats null as the sign that nothing has been loaded
     * yet.
     */
    public ArrayList<Conta> lojas;
    public LojaDao lojaDao;
    public LojaAdapter lojaAdapter;
    public FloatingActionButton addButton;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;

    public LojaListFragment() {
        lojas = null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Log.i("CartaoFragment", "OnActivityCreated");
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Needs an attached activity. doWork calls into this DAO, so a load must not start before
        // this has run.
        lojaDao = new LojaDao(getActivity());
        View v = getView();
        // getView() is non-null here because onCreateView already returned the inflated root.
        recyclerView = v.findViewById(R.id.lista);
        emptyLayout = v.findViewById(R.id.layoutNenhum);
        // The layout is shared with the bandeira list, so the add button keeps the fabAddLoja id.
        addButton = v.findViewById(R.id.fabAddLoja);
        adView = v.findViewById(R.id.propaganda);
        // The ad unit is set only when the layout contains the ad view.
        if (adView != null) {
            adView.setCustomUnitID("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tapping add asks MainActivity to open the loja form with null.
        addButton.setOnClickListener(new AddLojaClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("resultcode", "Result Code do fragment do cartao = " + resultCode);
        // Request code 2 with RESULT_OK (-1) only drops the ad reference, which makes the later
        // pause, resume and destroy calls no-ops. Any other OK result reloads the list.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            adView = null;
        } else if (resultCode == Activity.RESULT_OK) {
            runAsync(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        // attachToRoot is false, so the fragment manager attaches the view itself.
        View view = layoutInflater.inflate(R.layout.fragment_lista_loja_estabelecimento, viewGroup, false);
        progressId = R.id.progressCartoes;
        // -1, -1 is MATCH_PARENT for both width and height.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Context activity = getActivity();
        // screenLayout & 15 is the size mask, and a value of 4 or more means an extra-large
        // screen.
        isTablet = (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        return view;
    }

    @Override
    public void onSuccess() {
        // Nothing is drawn when loading produced null or the fragment is no longer attached.
        if (lojas == null || getActivity() == null) {
            return;
        }
        new GregorianCalendar().setTime(new Date());
        // The adapter is rebuilt on every success, so the list always shows the latest loaded
        // lojas.
        lojaAdapter = null;
        LojaAdapter existing = this.lojaAdapter;
        if (existing == null) {
            this.lojaAdapter = new LojaAdapter(getActivity(), lojas);
        }
        LojaAdapter adapter = this.lojaAdapter;
        if (adapter != null) {
            // 0 is VISIBLE and 8 is GONE. The empty layout shows only when the adapter is empty.
            emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            // Replaces the RecyclerView's previous adapter, which drops the old list.
            recyclerView.setAdapter(this.lojaAdapter);
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        // This is the task's work step. The result replaces lojas entirely, and if getAllStores
        // returns null, onSuccess draws nothing.
        this.lojas = lojaDao.getAllStores();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ads pause with the fragment and resume again in onResume.
        pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAds();
        // This loads only while lojas is still null, which happens on the first resume. Later
        // reloads come from onActivityResult.
        if (lojas == null) {
            runAsync(this);
        }
    }
}
