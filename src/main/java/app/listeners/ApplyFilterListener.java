/*
 * Turns the filter screen's inputs into a FiltroCompra and hands it back to whichever screen
 * started TelaFiltrar. The three text fields and the three selections held on the activity are
 * read at click time. The filter is wrapped in a Bundle inside the result Intent, and then the
 * screen closes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrarix.R;
import com.lanrarix.activity.TelaFiltrar;
import com.lanrarix.controles.EditTextCustom;
import com.google.android.material.textfield.TextInputEditText;

import app.model.FiltroCompra;

public final class ApplyFilterListener implements android.view.View.OnClickListener {
    public final TelaFiltrar activity;

    @Override
    public final void onClick(View view) {
        // An unset category passes null, while an unset store or card passes 0 in place of an id.
        FiltroCompra filtro = new FiltroCompra
                (String.valueOf(((EditTextCustom) activity.findViewById(R.id.edtDescricaoCompra)).getText()),
                        String.valueOf(((TextInputEditText) activity.findViewById(R.id.edtDataInicialCompra)).getText()),
                        String.valueOf(((TextInputEditText) activity.findViewById(R.id.edtDataFinalCompra)).getText()),
                        activity.selectedCategory == null ? null : activity.selectedCategory.nome,
                        activity.selectedStore == null ? 0 : activity.selectedStore.id,
                        activity.selectedCard == null ? 0 : activity.selectedCard.id);
        Intent returnIntent = new Intent();
        Bundle params = new Bundle();
        params.putSerializable("filtro", filtro);
        // The caller must read the Bundle under "parametro" and then the filter inside it under
        // "filtro".
        returnIntent.putExtra("parametro", params);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

    public ApplyFilterListener(TelaFiltrar activity) {
        this.activity = activity;
    }
}
