package app.model;

import java.io.Serializable;

/**
 * Equality uses only id; nome and ativo are ignored. A Banco made with no arguments starts active.
 */
public class Banco implements Serializable {
   public boolean ativo;
   public int id;
   public String nome;

   @Override
   public boolean equals(Object p) {
      if (p == null) {
         return false;
      } else {
         Banco tipo = (Banco)p;
         return this.id == tipo.id;
      }
   }

   public Banco() {
      this.ativo = true;
   }

   public Banco(int id, String nome, boolean ativa) {
      this.id = id;
      this.nome = nome;
      this.ativo = ativa;
   }

   @Override
   public String toString() {
      return this.nome;
   }
}
