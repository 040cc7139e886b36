/*
 * A Kotlin one-argument function that copies a chosen Banco into the tipo field of the fragment's
 * card and returns only Unit.
 */
package app.card.ui;

import app.model.Banco;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback taking one Banco that becomes the card's tipo. It is ignored while card is null.
 */
public final class SetBancoLambda extends Lambda<Unit> implements Function1<Object, Unit> {

    public SetBancoLambda(AddCardFragment fragment) {

        // super(1) declares the lambda's arity of one argument.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object value) {

        // The argument must be a Banco or the cast throws.
        Banco banco = (Banco) value;

        if (fragment.card != null) fragment.card.tipo = banco;

        return Unit.INSTANCE;
    }

    public final AddCardFragment fragment;
}
