/*
 * Kotlin one-argument callback for TelaFiltrar that records the store picked in a selector as the
 * screen's selectedStore.
 */
package app.listeners;

import com.lanrarix.activity.TelaFiltrar;

import app.model.Conta;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetFilterLojaSetter extends Lambda<Unit> implements Function1<Object, Unit> {
    public final TelaFiltrar filtrar;

    public SetFilterLojaSetter(TelaFiltrar filtrar) {
        // The arity of 1 matches the single value passed to invoke; any non-Conta value there
        // fails the cast.
        super(1);
        this.filtrar = filtrar;
    }

    @Override
    public Unit invoke(Object value) {
        // Stores the chosen store; a null choice makes the applied filter send store id 0.
        this.filtrar.selectedStore = (Conta)value;
        return Unit.INSTANCE;
    }
}
