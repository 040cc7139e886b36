/*
 * Saves the card brand being edited in AddBandeiraFragment. It copies the name and active flag
 * from the form into a Categoria and rejects an empty name with an error on nomeLayout. It then
 * inserts or updates a Bandeira row directly through a DatabaseManager opened on the DAO's
 * context. After saving it shows a confirmation and finishes the activity, returning the Categoria
 * to the caller.
 */
package app.card.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrarix.R;

import app.dao.BandeiraDao;
import app.db.DatabaseManager;
import app.model.Categoria;
import app.util.AppUtils;

public class SaveBandeiraClickListener implements View.OnClickListener {
    public final AddBandeiraFragment fragment;

    public SaveBandeiraClickListener(AddBandeiraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fragment opened without a bandeira gets a new Categoria, so the fields below always
        // have an object to fill.
        if (fragment.bandeira == null) {
            fragment.bandeira = new Categoria();
        }

        // The form values overwrite the object's fields before validation, so even a rejected save
        // leaves fragment.bandeira holding the typed text.
        fragment.bandeira.nome = fragment.nomeField.getText().toString();
        fragment.bandeira.ativo = fragment.ativoCheckBox.isChecked();

        // Only an exactly empty name is rejected, so a whitespace-only name passes.
        boolean valid = true;

        if (fragment.bandeira.nome.equals("")) {
            fragment.nomeLayout.setError(fragment.getActivity()
                    .getResources().getString(R.string.mensagem_valida_nome_bandeira));
            fragment.nomeLayout.requestFocus();
            valid = false;
        } else {
            // Clearing the error on a valid name removes a message left from an earlier failed
            // attempt.
            fragment.nomeLayout.setError(null);
        }

        if (valid) {
            BandeiraDao repository = fragment.bandeiraDao;
            Categoria bandeira = fragment.bandeira;
            DatabaseManager db = new DatabaseManager(repository.context);
            db.open();
            ContentValues values = new ContentValues();
            values.put("nome", bandeira.nome);
            values.put("ativo", Integer.valueOf(AppUtils.toInt(Boolean.valueOf(bandeira.ativo))));
            // insert new records, update existing ones by id
            if (bandeira.id == 0) {
                // Storing the new row id on the object means a repeated save of the same object
                // updates this row instead of inserting another.
                bandeira.id = (int) db.helper.getWritableDatabase().insert("Bandeira", null, values);
            } else {
                db.helper.getWritableDatabase()
                        .update("Bandeira", values, "_id = ?", new String[]{String.valueOf(bandeira.id)});
            }
            // The open and close calls bracket the write within this one click.
            db.close();

            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_salva_bandeira);

            Intent intent = new Intent();
            Bundle extras = new Bundle();

            extras.putSerializable("bandeira", fragment.bandeira);
            intent.putExtra("parametro", extras);

            // Returns RESULT_OK with the saved Categoria under "parametro" then "bandeira".
            // The result must be set before finish() to reach the caller.
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
