/*
 * Save button handler for AddFatura. It validates the description, the amount and, when the
 * installment switch is on, the installment count, then asks AddFatura to check the limit and save
 * using a new Projecao. Each check runs even after an earlier one failed, so every invalid field
 * shows its error at once and fields that are now valid have their errors cleared. Focus moves to
 * the first invalid field, either the description or the amount.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lanrarix.AddFatura;
import com.lanrarix.R;
import com.lanrarix.controles.EditTextCustom;
import com.google.android.material.textfield.TextInputLayout;

import app.dao.FaturaItemDao;
import app.db.DatabaseManager;
import app.model.Projecao;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Define a lógica de salvamento das parcelas no momento do clique.
 */
public final class SaveFaturaClickListener implements View.OnClickListener {
    public final AddFatura fatura;
    
    public SaveFaturaClickListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onClick(View v) {
        AddFatura fatura = this.fatura;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        Log.i("Salvar Fatura", "Passou no salvar");
        // descricao and valor must be bound on AddFatura; these null checks throw before any
        // validation if they are not.
        AutoCompleteTextView autoCompleteTextView = fatura.descricao;
        Intrinsics.checkNotNull(autoCompleteTextView);
        String descricao = autoCompleteTextView.getText().toString();
        EditTextCustom editTextCustom = fatura.valor;
        Intrinsics.checkNotNull(editTextCustom);
        // getValor is turned into text and compared with the written zero forms, so a zero amount,
        // whose text is "0" or "0.0", is refused, while 12.5 as "12.5" passes.
        String valor = String.valueOf(editTextCustom.getValor());
        Intrinsics.checkNotNullParameter(descricao, "descricao");
        boolean valid = true;
        Intrinsics.checkNotNullParameter(valor, "valor");
        // An empty description is refused with its own error, as the amount is below.
        TextInputLayout descricaoLayout = fatura.findViewById(R.id.input_txtDescricao);
        // Only a length of zero is refused, so a description made only of spaces passes this
        // check.
        if (descricao.length() == 0) {
            valid = false;
            descricaoLayout.setError(fatura.getString(R.string.digite_a_descricao));
            autoCompleteTextView.requestFocus();
        } else {
            descricaoLayout.setError(null);
        }
        if (TextUtils.isEmpty(valor) || Intrinsics.areEqual(valor, "0") || Intrinsics.areEqual(valor, "0.0") || Intrinsics.areEqual(valor, "0,0")) {
            valid = false;
            TextInputLayout valorLayout = fatura.valorLayout;
            Intrinsics.checkNotNull(valorLayout);
            Context context = fatura.getContext();
            Intrinsics.checkNotNullParameter(context, "context");
            String string = context.getResources().getString(R.string.digite_o_valor);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(id)");
            valorLayout.setError(string);
            // Focus goes to the amount only when the description is filled; when both are empty
            // the description, which is checked first, keeps the focus.
            if (descricao.length() > 0) {
                EditText valorField = fatura.valor;
                Intrinsics.checkNotNull(valorField);
                valorField.requestFocus();
            }
        } else {
            TextInputLayout valorLayout = fatura.valorLayout;
            Intrinsics.checkNotNull(valorLayout);
            valorLayout.setError(null);
        }
        CompoundButton parceladoSwitch = fatura.parceladoSwitch;
        Intrinsics.checkNotNull(parceladoSwitch);
        // The installment count is checked only while the switch is on; with it off, the field is
        // ignored and its error is left untouched.
        if (parceladoSwitch.isChecked()) {
            EditText parcelasField = fatura.parcelasField;
            Intrinsics.checkNotNull(parcelasField);
            String parcelas = parcelasField.getText().toString();
            Intrinsics.checkNotNullParameter(parcelas, "valor");
            boolean parcelasValid;
            try {
                // Any text Integer.parseInt accepts passes, so "12" is valid and so are 0 and
                // negative numbers, while "" or "2.5" throws and marks the field.
                Integer.parseInt(parcelas);
                parcelasValid = true;
            } catch (Exception e) {
                parcelasValid = false;
            }
            if (!parcelasValid) {
                TextInputLayout parcelasLayout = fatura.parcelasLayout;
                Intrinsics.checkNotNull(parcelasLayout);
                parcelasLayout.setError(fatura.getResources().getString(R.string.informe_a_quantidade_de_parcelas));
                valid = false;
            } else {
                TextInputLayout parcelasLayout = fatura.parcelasLayout;
                Intrinsics.checkNotNull(parcelasLayout);
                parcelasLayout.setError(null);
            }
        }
        // Nothing is saved while any check has failed; the marked fields keep their errors until
        // the next tap.
        if (valid) {
            Projecao projecao;
            // getAlterar tells an edit of an existing purchase from a new one.
            if (!fatura.getAlterar()) {
                projecao = new Projecao();
            } else {
                // ao alterar, os itens já gravados do mesmo grupo de compra saem só em salvarParcelas
                int grupoCompra = fatura.getGrupoCompra();
                FaturaItemDao faturaItemDao = fatura.getFaturaItemDao();
                DatabaseManager databaseManager = new DatabaseManager(faturaItemDao.context);
                databaseManager.open();
                // All rows of the purchase group are removed when the new ones are saved, so editing
                // replaces the installments instead of adding a second set.
                databaseManager.close();
                projecao = new Projecao();
            }
            // Both branches pass a fresh Projecao. When editing, the old rows are still stored, so
            // cancelling the limit dialog keeps them.
            fatura.checkLimitAndSave(projecao);
        }
    }
}
