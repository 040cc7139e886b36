/*
 * Serializable value holder whose constructor sets all six public fields; the fields stay writable
 * afterwards.
 */
package app.model;

import java.io.Serializable;

/**
 * The purchase search filter that TelaFiltrar returns: description, period (dd/MM/yyyy text),
 * category name and store and card ids (0 for any).
 */
public class FiltroCompra implements Serializable {
    public String descricao;
    public String dataInicial;
    public String dataFinal;
    public String categoria;
    public int lojaId;
    public int cartaoId;

    /**
     * Arguments go in field order, with lojaId before cartaoId, so swapping the two ints compiles
     * but stores the ids the wrong way round.
     */
    public FiltroCompra(String descricao, String dataInicial, String dataFinal, String categoria, int lojaId,
                        int cartaoId) {
        this.descricao = descricao;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        this.categoria = categoria;
        this.lojaId = lojaId;
        this.cartaoId = cartaoId;
    }
}
