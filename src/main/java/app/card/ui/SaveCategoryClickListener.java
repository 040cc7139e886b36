/*
 * Click handler that saves a category. It copies the chosen colour into the view model and checks
 * that a name is present. On success it stores the category, shows a message and finishes the
 * activity with RESULT_OK, returning the saved category in the result. Otherwise it shows an error
 * on the name field.
 */
package app.card.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrarix.R;
import com.google.android.material.textfield.TextInputLayout;
import app.util.AppUtils;

public class SaveCategoryClickListener implements View.OnClickListener {

    public SaveCategoryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Detail is set from the int colour just before the check, so it is never null or empty,
        // and validity depends on the name alone.
        fragment.binding.viewModel.detail = String.valueOf(fragment.color);

        boolean valido = !(fragment.binding.viewModel.nome == null || fragment.binding.viewModel.nome.equals("")) &&
                (fragment.binding.viewModel.detail != null && !fragment.binding.viewModel.detail.equals(""));

        if (valido) {
            fragment.categoryDao.save(fragment.binding.viewModel);

            AppUtils.showMessage(fragment.getActivity(), R.string.mensagem_salva_categoria);

            Intent it = new Intent();
            Bundle bundle = new Bundle();

            // The caller gets the category under "categoria" inside the extra "parametro", and
            // must read both keys.
            bundle.putSerializable("categoria", fragment.binding.viewModel);

            it.putExtra("parametro", bundle);
            fragment.getActivity().setResult(Activity.RESULT_OK, it);
            fragment.getActivity().finish();
        } else {
            TextInputLayout til = fragment.binding.inputLayout;

            String nome = fragment.binding.viewModel.nome;

            if (nome == null || nome.equals("")) {
                // The error is set on the TextInputLayout and focus is moved there, so the user
                // sees which field is missing.
                til.setError(til.getContext().getString(R.string.mensagem_valida_nome_categoria));
                til.requestFocus();
            } else til.setError(null);
        }
    }

    public final CategoryFragment fragment;
}
