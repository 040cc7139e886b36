/*
 * Orders Cartao objects by due day when sorting. Kotlin's compareValues ranks a null card before
 * any card, and any argument that is not a Cartao fails the cast.
 */
package app.dao;

import java.util.Comparator;

import app.model.Cartao;
import kotlin.comparisons.ComparisonsKt;

public final class DiaVencimentoComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Cartao primeiro = (Cartao) a;
        Integer diaVencimento = primeiro == null ? null : Integer.valueOf(primeiro.diaVencimento);
        Cartao segundo = (Cartao) b;
        return ComparisonsKt.compareValues(diaVencimento, segundo == null ? null : Integer.valueOf(segundo.diaVencimento));
    }
}
