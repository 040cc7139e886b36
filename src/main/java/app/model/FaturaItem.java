/*
 * Mutable serializable holder with public fields and no behaviour; callers read and write the
 * fields directly.
 */
package app.model;

import java.io.Serializable;

/** One row of the FaturaItem table: an instalment of a purchase (or a credit) inside an invoice. */
public class FaturaItem implements Serializable {
    public int id;
    public int faturaId;
    /** Negative for a credit. */
    public double valor;
    public String descricao;
    /** 1-based instalment number. */
    public int numeroParcela;
    public int totalParcelas;
    public int cartaoId;
    public int dia;
    public int grupoCompra;
    public int mesOriginalCompra;
    public int anoOriginalCompra;
    public String categoria;
    public String anotacoes;
    /**
     * loja holds a whole Conta rather than an id, so Conta must be serializable too or writing a
     * FaturaItem fails.
     */
    public Conta loja;
    /** Not a column: the card's name, read by the queries that join Cartao. */
    public String cartaoNome;
    /** Not a column: the invoice's month label shown in lists. */
    public String faturaLabel;
}
