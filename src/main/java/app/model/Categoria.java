/*
 * Serializable category with id, name and an active flag that defaults to true; equality compares
 * ids only and toString gives the name.
 */
package app.model;

import java.io.Serializable;

public class Categoria implements Serializable {
   public int id;
   public String nome;
   public boolean ativo = true;

   @Override
   public boolean equals( Object other) {
      Categoria categoria = (Categoria)other;
      return this.id == categoria.id;
   }

   @Override
   public String toString() {
      return this.nome;
   }
}
