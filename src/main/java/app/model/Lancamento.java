/*
 * Serializable entry with description, amount, id and due day; Projecao sums these amounts in
 * calcularTotal.
 */
package app.model;

import java.io.Serializable;

public class Lancamento
implements Serializable {
    public int diaVencimento;
    public String descricao;
    public int id;
    public double valor;

    public Lancamento() {
    }

    public Lancamento(String descricao, double valor) {
        this.descricao = descricao;
        this.valor = valor;
    }
}
