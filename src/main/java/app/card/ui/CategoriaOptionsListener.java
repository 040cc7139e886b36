/*
 * Acts on a choice from a category's options dialog, using the held CategoryListFragment and
 * NamedValue. A delete removes the Categoria row by id through a newly opened DatabaseManager,
 * reloads the fragment's list and shows a Snackbar. An edit starts TelaAddCategoria with the
 * category in a bundle, so the result comes back to the fragment.
 */
package app.card.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrarix.R;
import com.lanrarix.activity.TelaAddCategoria;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import app.dao.CategoriaDao;
import app.db.DatabaseManager;
import app.model.NamedValue;
import app.util.AppUtils;

/**
 * Handles the option chosen from a category's dialog, either editing or deleting that category.
 */
public class CategoriaOptionsListener implements DialogInterface.OnClickListener {
    public final CategoryListFragment fragment;
    public final NamedValue categoria;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Option 0 edits the category, any other option deletes it
        if (which != 0) {
            CategoriaDao categoriaDao = fragment.categoriaDao;
            // Throws NullPointerException before the database is touched if the fragment's DAO was
            // never created.
            Objects.requireNonNull(categoriaDao);
            DatabaseManager database = new DatabaseManager(categoriaDao.context);
            database.open();
            // Deletes by id only. AppUtils.selectionArgs supplies the value bound to the single
            // placeholder.
            database.helper.getWritableDatabase().delete("Categoria", "_id = ?", AppUtils.selectionArgs(categoria.id));
            database.close();
            // The list is refreshed before the Snackbar appears, so the deleted row is already
            // gone.
            fragment.runAsync(fragment);

            View view = fragment.getActivity().findViewById(R.id.coordinatorLayout);
            // The activity layout must contain coordinatorLayout. Duration 0 is
            // Snackbar.LENGTH_LONG.
            Snackbar.make(view, R.string.categoria_excluida_com_sucesso, Snackbar.LENGTH_LONG).show();
            return;
        }

        // Fails fast on a null fragment before the intent is built.
        Objects.requireNonNull(fragment);
        Bundle parametros = new Bundle();
        // The edit form gets the category under "Categoria" and reports back to this fragment
        // with request code 0, the same code the add form uses.
        parametros.putSerializable("Categoria", categoria);
        Intent intent = new Intent(fragment.getActivity(), TelaAddCategoria.class);
        // The bundle travels as the extra "parametros", and the receiving screen must read that
        // key.
        intent.putExtra("parametros", parametros);

        // Starting the activity from the fragment sends the result to the fragment's own
        // onActivityResult.
        fragment.startActivityForResult(intent, 0);
    }

    public CategoriaOptionsListener (CategoryListFragment fragment, NamedValue categoria ) {
        this.fragment = fragment;
        this.categoria = categoria;
    }
}
