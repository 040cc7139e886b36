/*
 * Credit-card model that extends Transacao with due day, best purchase day, limit, a purchase list
 * and a Resumo summary. Both constructors set the same defaults and create a fresh empty
 * CompraList and Resumo; the named one also sets nome.
 */
package app.model;

import java.io.Serializable;

public class Cartao
        extends Transacao implements Serializable {
    public boolean ativo;
    public CompraList compras;
    public int diaVencimento;
    public int melhorDia;
    public boolean notificado;
    public Resumo resumo;
    public double limite;

    public Cartao() {
        this.id = 0;
        this.limite = 0.0;
        this.melhorDia = 0;
        this.diaVencimento = 0;
        this.notificado = false;
        this.compras = new CompraList();
        this.resumo = new Resumo();
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = false;
        // Two cards are equal when their names and notificado flags match; the id is ignored, so
        // separate cards with the same name and flag compare equal.
        if (object != null && object instanceof Cartao) {
            String nome = this.nome;
            Cartao cartao = (Cartao) object;
            if (nome.equals(cartao.nome) && this.notificado == cartao.notificado) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public String toString() {
        return this.nome;
    }

    /**
     * Due-state values held in Situacao; a new Situacao starts at Normal.
     */
    public enum Status {
        Normal,
        CartaoVencido,
        CartaoVencendo,
        CartaoVenceHoje;

        Status() {
        }
    }

    /**
     * Inner (non-static) class, so each Resumo holds a reference to the Cartao that created it,
     * and serializing it also serializes that card.
     */
    public class Resumo implements Serializable {
        public String dataFim;
        public String dataInicio;
        public String descricao;
        public String observacao;
        public double saldo;
        public Situacao situacao;
        public double valorPago;
        public double valorTotal;
        public String vencimento = "";
        public String valor = "";
        public String vencimentoProximo = "";
        public String valorProximo = "";

        /**
         * Text fields start empty, saldo at 0 and situacao at a Normal Situacao; dataInicio,
         * dataFim, valorPago and valorTotal keep Java defaults (null or 0).
         */
        public Resumo() {
            this.saldo = 0.0;
            this.descricao = "";
            this.observacao = "";
            this.situacao = new Situacao();
        }
    }

    public Cartao(String nome) {
        this.nome = nome;
        this.id = 0;
        this.limite = 0.0;
        this.melhorDia = 0;
        this.diaVencimento = 0;
        this.notificado = false;
        this.compras = new CompraList();
        this.resumo = new Resumo();
    }
}
