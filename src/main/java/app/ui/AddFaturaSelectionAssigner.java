/*
 * Kotlin one-argument callback that takes a chosen Conta and stores it on the AddFatura screen as
 * its loja through setLoja, then returns Unit.
 */
package app.ui;

import app.model.Conta;
import com.lanrarix.AddFatura;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddFaturaSelectionAssigner extends Lambda implements Function1
{
    public final AddFatura fatura;

    public AddFaturaSelectionAssigner(final AddFatura fatura)
    {
        super(1);
        this.fatura = fatura;
    }

    @Override
    public Object invoke(final Object p1)
    {
        // A non-Conta argument fails here with ClassCastException before setLoja runs.
        final Conta it = (Conta) p1;

        this.fatura.setLoja(it);
        return Unit.INSTANCE;
    }
}
