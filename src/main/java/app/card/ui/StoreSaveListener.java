/*
 * Copies the form into the fragment's store, requires a non-empty name, and writes the store to
 * the Loja table. An id of 0 inserts a row and takes the new row id, and any other id updates the
 * row with that _id. On success the fragment's store becomes the saved record and a message is
 * shown. The activity then finishes with RESULT_OK and the store in a "parametro" bundle under
 * "loja".
 */
package app.card.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrarix.R;

import app.dao.LojaDao;
import app.db.DatabaseManager;
import app.model.Conta;
import app.util.AppUtils;

/**
 * Handles the save button click on the store (create/edit store) screen.
 * Validates input, saves the store and returns it to the caller.
 */
public class StoreSaveListener implements View.OnClickListener {

    public final StoreFragment fragment;

    public StoreSaveListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StoreFragment host = fragment;
        // The store is null after an earlier failed save, which clears it below. A blank id-0
        // store then makes this save an insert.
        if (host.store == null) {
            host.store = new Conta(0, "", "");
        }

        host.store.nome = host.nameField.getText().toString();
        host.store.descricao = host.notesField.getText().toString();
        host.store.ativo = host.activeCheck.isChecked();

        Boolean valid = true;
        Conta saved = null;
        // Only an exactly empty name fails, so a name made only of spaces passes.
        if (host.store.nome.equals("")) {
            host.nameLayout.setError(fragment.getActivity().getResources().getString(R.string.mensagem_valida_nome_loja));
            fragment.nameLayout.requestFocus();
            valid = false;
        } else {
            fragment.nameLayout.setError(null);
        }

        if (valid) {
            LojaDao storeDao = host.storeDao;
            Conta store = host.store;
            try {
                DatabaseManager database = new DatabaseManager(storeDao.context);
                database.open();
                ContentValues values = new ContentValues();
                values.put("nome", store.nome);
                values.put("observacoes", store.descricao);
                // The checkbox is stored as 1 or 0 in the ativo column.
                values.put("ativo", Integer.valueOf(store.ativo ? 1 : 0));
                if (store.id == 0) {
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure, and the
                    // check below turns -1 into a null result.
                    store.id = (int) database.helper.getWritableDatabase().insert("Loja", null, values);
                } else {
                    database.helper.getWritableDatabase().update("Loja", values, "_id = ?", AppUtils.selectionArgs(store.id));
                }
                database.close();
                // An update keeps the existing id, so it counts as saved without checking how many
                // rows changed.
                saved = store.id == -1 ? null : store;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On failure store becomes null, so the next click builds a new id-0 store and inserts
            // rather than updates.
            host.store = saved;
            // A failed save keeps the screen open, with no success message and no result.
            if (saved == null) {
                return;
            }
            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_salva_loja);
            Intent resultIntent = new Intent();
            Bundle params = new Bundle();
            // fragment.store is the saved record here, because host and fragment are the same
            // object.
            params.putSerializable("loja", fragment.store);
            resultIntent.putExtra("parametro", params);
            fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
            fragment.getActivity().finish();
        }
    }
}
