/*
 * Serializable base for named transactions with id, name, bank and category; new instances get id
 * 0, an empty name and fresh Banco and Categoria objects.
 */
package app.model;

import java.io.Serializable;

public class Transacao implements Serializable {
   public int id;
   public String nome;
   public Banco tipo;
   public Categoria grupo;

   public Transacao() {
      this.id = 0;
      this.nome = "";
      this.tipo = new Banco();
      this.grupo = new Categoria();
   }

   @Override
   public String toString() {
      return this.nome;
   }
}
