/*
 * Shows the saved banks in a vertical list, with an add button and an ad slot. Loading goes
 * through runAsync with this fragment as its TaskCallback. doWork reads every row of the Banco
 * table, ordered by nome, into bancos, and onSuccess wraps that list in a new adapter and toggles
 * the empty-state layout. bancos stays null until a load completes, so onResume starts a load only
 * while nothing is loaded. A child screen returning RESULT_OK triggers a reload. onActivityCreated
 * must run before any load, since doWork uses the DAO it creates.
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

import app.adapter.BancoAdapter;
import app.cartao.util.TaskCallback;
import app.dao.BancoDao;
import app.db.DatabaseManager;
import app.model.Banco;
import kotlin.jvm.internal.Intrinsics;

public class BankListFragment extends BaseFragment implements TaskCallback {

    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public ArrayList<Banco> bancos = null;
    public BancoAdapter adapter;
    public BancoDao bancoDao;
    public FloatingActionButton fabAdd;

    @Override
    public void doWork() {
        // Borrows the DAO's context and column list but runs the query itself. A fresh
        // DatabaseManager is opened for each load and closed after the cursor.
        BancoDao dao = this.bancoDao;
        DatabaseManager databaseManager = new DatabaseManager(dao.context);
        databaseManager.open();
        Cursor cursor = databaseManager.helper.getReadableDatabase().query("Banco", dao.columns, null, null, null, null, "nome");
        ArrayList<Banco> list = new ArrayList<>();
        // An empty table skips the loop and leaves an empty list, not null. onResume then does not
        // reload again, and onSuccess shows the empty layout.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Intrinsics.checkNotNullExpressionValue(cursor, "c");
                list.add(dao.cursorToBanco(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseManager.close();
        // Assigned only after the cursor and database are closed. If the query throws, bancos
        // keeps its previous value.
        this.bancos = list;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Log.i("CartaoFragment", "OnActivityCreated");
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Created here, after the view exists. doWork and BankDeleteListener both read this field.
        this.bancoDao = new BancoDao(getActivity());
        View view = getView();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.lista);
        this.emptyLayout = (RelativeLayout) view.findViewById(R.id.layoutNenhum);
        this.fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAddBanco);
        AdsComponent adsComponent = view.findViewById(R.id.propaganda);
        this.adView = adsComponent;
        if (adsComponent != null) {
            adsComponent.setCustomUnitID("ca-app-pub-0000000000000000/0000000000");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.fabAdd.setOnClickListener(new AddBancoClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("resultcode", "Result Code do fragment do cartao = " + resultCode);
        // Request code 2 with RESULT_OK only clears the ad view reference. Any other request code
        // with RESULT_OK reloads the bank list.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            this.adView = null;
        } else if (resultCode == Activity.RESULT_OK) {
            runAsync(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        View view = layoutInflater.inflate(R.layout.fragment_lista_banco, viewGroup, false);
        // Stores the id of this layout's progress view in the inherited progressId field.
        this.progressId = R.id.progressCartoes;
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Intrinsics.checkNotNullParameter(getActivity(), "context");
        boolean tablet = true;
        // The masked screen-layout size must be 4 or more for isTablet to be true. For example, a
        // size of 3 gives false.
        if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            tablet = false;
        }
        this.isTablet = tablet;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAds();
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
        // Null means no list has been loaded yet. Once a list is loaded, even an empty one, coming
        // back to this screen does not query again.
        if (this.bancos == null) {
            runAsync(this);
        }
    }

    @Override
    public void onSuccess() {
        // Skips display when no list is loaded or the fragment has no activity to build the
        // adapter with.
        if (this.bancos != null && getActivity() != null) {
            new GregorianCalendar().setTime(new Date());
            this.adapter = null;
            this.adapter = new BancoAdapter(getActivity(), this.bancos);
            BancoAdapter bancoAdapter = this.adapter;
            if (bancoAdapter == null) {
                this.emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The empty layout is visible only when the adapter reports zero items, for example
            // after the last bank is deleted.
            this.emptyLayout.setVisibility(bancoAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            this.recyclerView.setAdapter(this.adapter);
        }
    }
}
