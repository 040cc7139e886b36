/*
 * Save button handler for AddRascunho. It requires a description and an amount, then stores a
 * reminder Pagamento dated today and linked to cartaoTitular through rascunhoRepository. On
 * success it shows a toast, sets result 2 and closes the screen. Any exception while building or
 * saving shows a failure toast with the exception message and leaves the screen open for another
 * try.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.lanrarix.AddRascunho;
import com.lanrarix.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import app.model.Cartao;
import app.model.Pagamento;

import kotlin.jvm.internal.Intrinsics;

/**
 * Monta a classe de escuta para registrar o evento de clique para salvar o lembrete.
 */
public class SaveRascunhoClickListener implements View.OnClickListener {
    public final AddRascunho rascunho;
    
    public SaveRascunhoClickListener(AddRascunho rascunho) {
        this.rascunho = rascunho;
    }
    
    @Override
    public void onClick(View v) {
        AddRascunho addRascunho = this.rascunho;
        // valid starts at 1 and either failed check sets it to 0; both checks always run, so both
        // errors can show together.
        int valid = 1;
        
        if (addRascunho.descricao.getText().length() == 0) {
            TextInputLayout inputDescricao = addRascunho.inputDescricao;
            Intrinsics.checkNotNullParameter(addRascunho, "context");
            String string = addRascunho.getResources().getString(R.string.digite_a_descricao);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(id)");
            inputDescricao.setError(string);
            valid = 0;
        } else {
            addRascunho.inputDescricao.setError(null);
        }
        // Only emptiness is checked here, so a typed zero passes, unlike the amount check in
        // SaveFaturaClickListener.
        if (addRascunho.valor.getText().length() == 0) {
            TextInputLayout inputValor = addRascunho.inputValor;
            Intrinsics.checkNotNullParameter(addRascunho, "context");
            String string2 = addRascunho.getResources().getString(R.string.digite_o_valor);
            Intrinsics.checkNotNullExpressionValue(string2, "context.resources.getString(id)");
            inputValor.setError(string2);
            valid = 0;
        } else {
            addRascunho.inputValor.setError(null);
        }
        if (valid != 0) {
            try {
                int id;
                Pagamento rascunho = addRascunho.rascunho;
                // A null rascunho means a new reminder, which gets id 0; when editing, the
                // existing id is kept, so saveDraft receives the same record's id.
                if (rascunho == null) {
                    id = 0;
                } else {
                    id = rascunho.id;
                }
                String descricao = addRascunho.descricao.getText().toString();
                double valor = addRascunho.valor.getValor();
                // MONTH is zero-based and nothing is padded, so March with day 5 ends the
                // string in "-2-5".
                int dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                int mes = Calendar.getInstance().get(Calendar.MONTH);
                int ano = Calendar.getInstance().get(Calendar.YEAR);
                Cartao cartao = addRascunho.cartaoTitular;
                String data = ano + "-" + mes + "-" + dia;
                Pagamento novo = new Pagamento(id, descricao, valor, data, cartao, "");
                addRascunho.rascunhoRepository.saveDraft(novo);
                Toast.makeText(addRascunho, R.string.lembrete_salvo_com_sucesso,
                        Toast.LENGTH_SHORT).show();
                // Result 2 tells the caller a reminder was saved, and the result is delivered when
                // finish closes the screen.
                addRascunho.setResult(2);
                addRascunho.finish();
            } catch (Exception e) {
                // e.getMessage() may be null, in which case the toast text ends in "null".
                Intrinsics.checkNotNullParameter(addRascunho, "context");
                String string3 = addRascunho.getResources().getString(R.string.falha_ao_salvar_lembrete);
                Intrinsics.checkNotNullExpressionValue(string3, "context.resources.getString(id)");
                Toast.makeText(addRascunho, string3 + '\n' + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
}
