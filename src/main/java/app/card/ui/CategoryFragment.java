/*
 * Builds the create/edit category screen: onCreateView inflates a data-bound layout, binds it to
 * the category passed in the arguments or to a blank one, and picks the swatch color from the
 * category's stored detail value or at random. The swatch and the save button get click listeners
 * built with this fragment, which can reach its public color, binding and categoryDao fields.
 * onActivityCreated then installs the toolbar as the action bar of the host activity, which must
 * be a TelaAddCategoria. The lifecycle callbacks pause, resume and destroy the ad view.
 */
package app.card.ui;

import androidx.databinding.DataBindingUtil;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.lanrarix.R;
import com.lanrarix.activity.TelaAddCategoria;

import java.util.Random;

import app.ui.binding.FragmentAddCategoriaBinding;
import app.dao.CategoriaDao;
import app.model.NamedValue;

public class CategoryFragment extends BaseFragment {
    public Toolbar toolbar;
    /**
     * Swatch color as a packed ARGB int, taken either from the category's detail string or from a
     * random RGB draw.
     */
    public int color;
    public FragmentAddCategoriaBinding binding;
    public CategoriaDao categoryDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_categoria, container, false);
        View root = binding.getRoot();
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The category arrives nested: the arguments hold a "parametros" bundle whose "Categoria"
        // entry is the serialized NamedValue. Any non-empty arguments must carry that inner
        // bundle, because getBundle's result is dereferenced directly.
        Bundle args = getArguments();
        NamedValue category = null;
        if (args != null && !args.isEmpty()) {
            category = (NamedValue) args.getBundle("parametros")
                    .getSerializable("Categoria");
        }
        // With no category given, a blank one with id 0 and empty strings is bound, and its empty
        // detail leads to a random color below.
        if (category == null) {
            category = new NamedValue(0, "", "");
        }

        binding.setViewModel(category);
        // Applies the pending bindings now rather than on the next frame, so the views already
        // show the category when the fragment returns its view.
        binding.executePendingBindings();

        toolbar = root.findViewById(R.id.toolbar);
        adView = root.findViewById(R.id.propaganda);
        if (adView != null) {
            adView.setCustomUnitID("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }

        // Sem cor salva: sorteia uma cor aleatória
        NamedValue viewModel = binding.viewModel;
        // A detail of "0" or "" counts as no color. Any other value must parse as an int, so
        // "-65536" gives opaque red, while a non-numeric detail throws NumberFormatException.
        if (viewModel == null || viewModel.detail == null
                || viewModel.detail.equals("0")
                || viewModel.detail.equals("")) {
            Random random = new Random();
            // Each channel is drawn from 0 to 254, and Color.rgb fixes alpha at 255.
            color = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
        } else {
            color = Integer.parseInt(viewModel.detail);
        }

        binding.roundedLayout.setCor(color);
        binding.roundedLayout.setOnClickListener(new ColorPickerClickListener(this));
        binding.saveButton.setOnClickListener(new SaveCategoryClickListener(this));

        categoryDao = new CategoriaDao(getActivity());
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so its fields outlive a
        // recreated view.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        getArguments();
        // toolbar was set in onCreateView, which runs before this callback. The casts require the
        // host activity to be a TelaAddCategoria.
        toolbar.setTitle(R.string.categoria);
        ((TelaAddCategoria) getActivity()).setSupportActionBar(toolbar);
        ((TelaAddCategoria) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up navigation closes the whole activity. Every item returns true, so each selection
        // counts as handled here.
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
