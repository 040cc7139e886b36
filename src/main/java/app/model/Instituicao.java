/*
 * Institution with code, name and description; equality compares the code only.
 */
package app.model;

public class Instituicao {
    public String codigo;
    public String nome;
    public String descricao;

    @Override
    public boolean equals(Object obj) {
        Instituicao instituicao = (Instituicao) obj;
        return this.codigo.equals(instituicao.codigo);
    }
}
