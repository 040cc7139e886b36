/*
 * Lists categories in a vertical list with an add button and an ad slot, and offers edit or delete
 * for a chosen category. Loading uses runAsync with this fragment as its TaskCallback. doWork
 * fills categorias from the category DAO, and onSuccess builds a new adapter over it, passing this
 * fragment as its third argument. onSuccess(Object) takes a category and opens an options dialog
 * handled by CategoriaOptionsListener. categorias is null until loaded, so onResume loads only
 * then. A RESULT_OK from any request code other than 2 reloads the list.
 */
package app.card.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import java.util.Objects;

import app.adapter.CategoriaAdapter;
import app.cartao.util.ResultCallback;
import app.cartao.util.TaskCallback;
import app.dao.CategoriaDao;
import app.model.NamedValue;
import kotlin.jvm.internal.Intrinsics;

public class CategoryListFragment extends BaseFragment implements TaskCallback, ResultCallback {

    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public ArrayList<NamedValue> categorias = null;
    public CategoriaAdapter adapter;
    public CategoriaDao categoriaDao;
    public FloatingActionButton fabAdd;

    @Override
    public void onSuccess(Object value) {
        // The value must be a NamedValue, otherwise this cast throws ClassCastException.
        NamedValue categoria = (NamedValue) value;
        Context activity = getActivity();
        // CategoriaOptionsListener receives the index of the chosen entry, so this order is the
        // order it sees: 0 for editar, 1 for excluir.
        int[] ids = {R.string.editar, R.string.excluir};
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(ids, "ids");
        // Resolves each string id in order, so options[i] always matches ids[i].
        String[] options = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            options[i] = activity.getResources().getString(ids[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.SelecioneUmaOpcao);
        builder.setItems(options, new CategoriaOptionsListener(this, categoria));
        builder.create().show();
    }

    @Override
    public void doWork() {
        // Replaces the whole list. Once it is non-null, onResume stops querying.
        this.categorias = this.categoriaDao.getAll();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.categoriaDao = new CategoriaDao(getActivity());
        View view = getView();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.lista);
        this.emptyLayout = (RelativeLayout) view.findViewById(R.id.layoutNenhum);
        AdsComponent adsComponent = view.findViewById(R.id.propaganda);
        this.adView = adsComponent;
        if (adsComponent != null) {
            adsComponent.setCustomUnitID("ca-app-pub-0000000000000000/0000000000");
        }
        this.fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAddCategoria);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.fabAdd.setOnClickListener(new AddCategoriaClickListener(this));
        this.recyclerView.setOnClickListener(new CategoryListNoOpClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2 with RESULT_OK destroys the ad view, which must be non-null here or
        // requireNonNull throws NullPointerException. Other request codes with RESULT_OK reload
        // the categories.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            AdsComponent adsComponent = this.adView;
            Objects.requireNonNull(adsComponent);
            adsComponent.destroy();
        } else if (resultCode == Activity.RESULT_OK) {
            runAsync(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        View view = layoutInflater.inflate(R.layout.fragment_categoria, viewGroup, false);
        this.progressId = R.id.progress;
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Intrinsics.checkNotNullParameter(getActivity(), "context");
        // large or extra-large screen
        this.isTablet = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        return view;
    }

    /**
     * Has an empty body, so calling it, as onFailure does, changes nothing.
     */
    public void onDataChanged() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public void onFailure(Object value) {
        // The value must still be a NamedValue, or this cast throws before onDataChanged runs.
        NamedValue categoria = (NamedValue) value;
        onDataChanged();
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
        // Null means nothing is loaded yet. A loaded list, even an empty one, is not queried again
        // on resume.
        if (this.categorias == null) {
            runAsync(this);
        }
    }

    @Override
    public void onSuccess() {
        // Skips display until categories are loaded and while the fragment has no activity.
        if (this.categorias != null && getActivity() != null) {
            this.adapter = null;
            CategoriaAdapter categoriaAdapter = new CategoriaAdapter(getActivity(), this.categorias, this);
            this.adapter = categoriaAdapter;
            if (categoriaAdapter == null) {
                this.emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The empty layout is visible only when the adapter reports zero items.
            this.emptyLayout.setVisibility(categoriaAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            this.recyclerView.setAdapter(this.adapter);
        }
    }
}
