/*
 * Kotlin one-argument callback, hence arity 1 given to Lambda, that stores the chosen NamedValue
 * as the filter screen's selectedCategory, whose nome ApplyFilterListener puts into the filter.
 */
package app.listeners;

import com.lanrarix.activity.TelaFiltrar;

import app.model.NamedValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetFilterCategoriaSetter extends Lambda<Unit> implements Function1<Object, Unit> {
    public final TelaFiltrar filtrar;

    public SetFilterCategoriaSetter(TelaFiltrar filtrar) {
        super(1);
        this.filtrar = filtrar;
    }

    @Override
    public Unit invoke(Object value) {
        this.filtrar.selectedCategory = (NamedValue)value;
        return Unit.INSTANCE;
    }
}
