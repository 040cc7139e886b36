package app.model;

import java.io.Serializable;

public class Categoria implements Serializable {
   public int id;
   public String nome;
   public boolean ativo = true;

   /**
    * Equal when ids match; nome and ativo play no part.
    */
   @Override
   public boolean equals( Object p) {
      Categoria grupo = (Categoria)p;
      return this.id == grupo.id;
   }

   @Override
   public String toString() {
      return this.nome;
   }
}
