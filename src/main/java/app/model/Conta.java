/*
 * Serializable account with id, name, description and active flag; the three-argument constructor
 * makes it active and the four-argument one takes the flag.
 */
package app.model;

import java.io.Serializable;

public class Conta
implements Serializable {
    public int id;
    public String nome;
    public String descricao;
    public boolean ativo;

    public Conta(int id, String nome, String descricao) {
        this.id = id;
        this.nome = nome;
        this.descricao = descricao;
        this.ativo = true;
    }

    public Conta(int id, String nome, String descricao, boolean ativo) {
        this.id = id;
        this.nome = nome;
        this.descricao = descricao;
        this.ativo = ativo;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Equal when both name and id match; description and the active flag play no part.
        return this.nome.equals(((Conta)object).nome) && this.id == ((Conta)object).id;
    }

    @Override
    public String toString() {
        return this.nome;
    }
}
