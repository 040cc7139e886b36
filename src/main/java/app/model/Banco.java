/*
 * Serializable bank record with id, name and active flag; equality looks at the id alone and
 * toString gives the name.
 */
package app.model;

import java.io.Serializable;

public class Banco implements Serializable {
   public boolean ativo;
   public int id;
   public String nome;

   @Override
   public boolean equals(Object other) {
      if (other == null) {
         return false;
      } else {
         Banco banco = (Banco)other;
         return this.id == banco.id;
      }
   }

   /**
    * A bank made with no arguments starts active.
    */
   public Banco() {
      this.ativo = true;
   }

   public Banco(int id, String nome, boolean ativo) {
      this.id = id;
      this.nome = nome;
      this.ativo = ativo;
   }

   @Override
   public String toString() {
      return this.nome;
   }
}
