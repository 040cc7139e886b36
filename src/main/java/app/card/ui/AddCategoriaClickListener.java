package app.card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrarix.MainActivity;
import com.lanrarix.activity.TelaAddCategoria;

import java.util.Objects;

public class AddCategoriaClickListener implements View.OnClickListener {

    public final CategoryListFragment fragment;

    public AddCategoriaClickListener (CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        // This throws when the fragment is not attached; the cast also assumes the host is
        // MainActivity.
        Objects.requireNonNull(activity);
        Bundle parametros = new Bundle();

        // alterar is false, which opens the form for a new category; its result comes back to the
        // fragment with request code 0.
        parametros.putBoolean("alterar", Boolean.parseBoolean(false+""));

        Intent intent = new Intent(activity, TelaAddCategoria.class);
        intent.putExtra("parametros",parametros);
        fragment.startActivityForResult(intent,0);
    }
}
