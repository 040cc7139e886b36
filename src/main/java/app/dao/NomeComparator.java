/*
 * Orders Cartao objects by name through Kotlin's compareValues, which ranks a null card or null
 * name before any present name. Names are compared with String ordering, so letter case matters,
 * and the casts require Cartao arguments.
 */
package app.dao;

import java.util.Comparator;

import app.model.Cartao;
import app.model.Transacao;
import kotlin.comparisons.ComparisonsKt;

public final class NomeComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Transacao primeiro = (Cartao) a;
        String nome = primeiro == null ? null : primeiro.nome;
        Transacao segundo = (Cartao) b;
        return ComparisonsKt.compareValues(nome, segundo == null ? null : segundo.nome);
    }
}
