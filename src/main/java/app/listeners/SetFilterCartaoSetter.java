/*
 * Kotlin one-argument callback, hence arity 1 passed to Lambda, that stores the chosen Cartao as
 * the filter screen's selectedCard, whose id ApplyFilterListener reads.
 */
package app.listeners;

import com.lanrarix.activity.TelaFiltrar;

import app.model.Cartao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetFilterCartaoSetter extends Lambda<Unit> implements Function1<Object, Unit> {
    public final TelaFiltrar filtrar;

    public SetFilterCartaoSetter(TelaFiltrar filtrar) {
        super(1);
        this.filtrar = filtrar;
    }

    @Override
    public Unit invoke(Object value) {
        this.filtrar.selectedCard = (Cartao)value;
        return Unit.INSTANCE;
    }
}
