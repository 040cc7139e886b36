/*
 * Serializable pair of status text and Cartao.Status; the no-argument form gives empty text and
 * Normal.
 */
package app.model;

import java.io.Serializable;

public class Situacao
        implements Serializable {
    public String texto;
    public Cartao.Status situacao;

    public Situacao() {
        this.texto = "";
        this.situacao = Cartao.Status.Normal;
    }

    public Situacao(String texto, Cartao.Status status) {
        this.texto = texto;
        this.situacao = status;
    }
}
