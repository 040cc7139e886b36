/*
 * Kotlin one-argument callback that receives a selected category and writes its nome into the
 * AddFatura screen through setCategoria, then returns Unit as a Function1 must.
 */
package app.ui;

import app.model.NamedValue;
import com.lanrarix.AddFatura;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddFaturaCategorySetter extends Lambda implements Function1
{
    public final AddFatura fatura;

    public AddFaturaCategorySetter(final AddFatura fatura)
    {
        super(1);
        this.fatura = fatura;
    }

    @Override
    public Object invoke(final Object p1)
    {
        // Any argument other than a NamedValue fails here with ClassCastException before the
        // screen is touched.
        final var cat = (NamedValue) p1;

        this.fatura.setCategoria(cat.nome);
        return Unit.INSTANCE;
    }
}
