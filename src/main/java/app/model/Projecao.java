/*
 * Serializable projection of a card bill for a given month and year, with fixed, variable, total
 * and realized amounts plus an optional list of Lancamento items.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Projecao implements Serializable {
    public int ano;
    public String descricao;
    public int diaVencimento;
    public int id;
    public ArrayList<Lancamento> itens;
    public int mes;
    public int melhorDia;
    public String observacao;
    public int parcelas;
    public double valorFixo;
    public double valorTotal;
    public double valorVariavel;
    public int cartaoId;
    public int pago;
    public double valorRealizado;
    public String tipoParcela;
    public String dataPagamento;

    /**
     * With at least one item the result is the item sum, e.g. 10.0 and 5.5 give 15.5; a null or
     * empty list falls back to valorTotal.
     */
    public Double calcularTotal() {
        ArrayList<Lancamento> itens = this.itens;
        if (itens != null && itens.size() > 0) {
            Double d = 0.0;
            for (Lancamento lancamento : this.itens) {
                d = d + lancamento.valor;
            }
            return d;
        }
        return this.valorTotal;
    }

    public void adicionarItem(Lancamento lancamento) {
        // Creates the list on first use, so itens stays null until an item is added.
        if (this.itens == null) {
            this.itens = new ArrayList<>();
        }
        this.itens.add(lancamento);
    }

    public double getSaldoPrevisto() {
        return this.valorFixo + this.valorVariavel;
    }
}
