/*
 * Serializable payment record tied to a Cartao, with id, description, amount and date held as
 * text.
 */
package app.model;

import java.io.Serializable;

public class Pagamento implements Serializable {
    public Cartao cartao;
    public String data;
    public String descricao;
    public int id;
    public double valor;

    /**
     * Starts with empty strings, a zero amount and no card.
     */
    public Pagamento() {
        this.id = 0;
        this.descricao = "";
        this.valor = 0.0D;
        this.data = "";
        this.cartao = null;
    }

    public Pagamento(int id, String descricao, double valor, String data, Cartao cartao, String observacao) {
        this.id = id;
        this.descricao = descricao;
        this.valor = valor;
        this.data = data;
        this.cartao = cartao;
    }
}
