/*
 * Saves the bank entered on the add-bank screen when its button is clicked. The click reuses the
 * fragment's bank or creates one, then copies the name and active flag into it. An empty name is
 * rejected: the name field shows an error and takes focus. A valid bank is inserted or updated in
 * the Banco table and a confirmation is shown. The hosting activity then finishes with the bank as
 * its result.
 */
package app.card.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrarix.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import app.dao.BancoDao;
import app.db.DatabaseManager;
import app.model.Banco;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

public class BankSaveListener implements View.OnClickListener {
    public final AddBankFragment fragment;

    public BankSaveListener(AddBankFragment addBankFragment) {
        this.fragment = addBankFragment;
    }

    @Override
    public void onClick(View view) {
        AddBankFragment addBankFragment = this.fragment;
        if (addBankFragment.bank == null) {
            addBankFragment.bank = new Banco();
        }
        addBankFragment.bank.nome = addBankFragment.nameField.getText().toString();
        addBankFragment.bank.ativo = addBankFragment.activeCheckBox.isChecked();
        Boolean valid = Boolean.TRUE;
        // Only the exact empty string fails, so a name made only of spaces passes this check.
        if (addBankFragment.bank.nome.equals("")) {
            TextInputLayout errorLayout = addBankFragment.nameLayout;
            Context activity = addBankFragment.getActivity();
            Intrinsics.checkNotNullParameter(activity, "context");
            String message = activity.getResources().getString(R.string.mensagem_valida_nome_banco);
            Intrinsics.checkNotNullExpressionValue(message, "context.resources.getString(id)");
            errorLayout.setError(message);
            addBankFragment.nameLayout.requestFocus();
            valid = Boolean.FALSE;
        } else {
            // Clears an error left by an earlier invalid click.
            addBankFragment.nameLayout.setError(null);
        }
        if (valid.booleanValue()) {
            BancoDao bancoDao = addBankFragment.bankRepository;
            Banco banco = addBankFragment.bank;
            Objects.requireNonNull(bancoDao);
            Intrinsics.checkNotNullParameter(banco, "banco");
            DatabaseManager databaseManager = new DatabaseManager(bancoDao.context);
            databaseManager.open();
            Intrinsics.checkNotNullParameter(banco, "value");
            ContentValues values = new ContentValues();
            values.put("nome", banco.nome);
            // The active flag is stored in an integer column, converted by AppUtils.toInt.
            values.put("ativo", Integer.valueOf(AppUtils.toInt(Boolean.valueOf(banco.ativo))));
            // a new bank gets the inserted row id; an existing one keeps its id
            if (banco.id == 0) {
                // SQLiteDatabase.insert returns the new row id, or -1 when no row is inserted.
                // That value is narrowed to int and stored as the id as is.
                banco.id = (int) databaseManager.helper.getWritableDatabase().insert("Banco", null, values);
            } else {
                // Matches the row on the _id column, with the id bound as a string argument.
                databaseManager.helper.getWritableDatabase().update("Banco", values, "_id = ?", new String[]{String.valueOf(banco.id)});
            }
            databaseManager.close();
            AppUtils.showMessage(addBankFragment.getActivity(), R.string.mensagem_salva_banco);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller finds the saved bank in the "banco" entry of the "parametro" bundle, with
            // RESULT_OK.
            bundle.putSerializable("banco", addBankFragment.bank);
            intent.putExtra("parametro", bundle);
            addBankFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            // Finishing the activity delivers the result intent to whatever started it for a
            // result.
            addBankFragment.getActivity().finish();
        }
    }
}
