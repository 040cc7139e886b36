/*
 * Click handler that resets the category picker on the AddFatura screen by clearing the
 * SelectionEditText and setting the stored category to an empty string.
 */
package app.ui;

import android.view.View;

import java.util.Objects;

import app.model.NamedValue;
import com.lanrarix.AddFatura;
import com.lanrarix.controles.SelectionEditText;

public final class ClearTextClickListener implements View.OnClickListener
{
    public final AddFatura fatura;

    public ClearTextClickListener(final AddFatura fatura)
    {
        this.fatura = fatura;
    }

    @Override
    public final void onClick(View v)
    {
        final AddFatura fatura = this.fatura;

        final SelectionEditText<NamedValue> categoria = fatura.categoriaSelector;
        // Fails fast with NullPointerException if the selector was never assigned, before either
        // reset step runs.
        Objects.requireNonNull(categoria);

        categoria.clear();
        fatura.setCategoria("");
    }
}
