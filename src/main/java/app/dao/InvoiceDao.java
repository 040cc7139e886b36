/*
 * Reads and writes invoice rows of the Fatura table and sums item amounts from FaturaItem, turning
 * rows into Projecao objects and back. Every method opens its own DatabaseManager, runs one query
 * or write, then closes the cursor and the manager, so no connection is shared between calls. Most
 * methods catch any exception and return null, false, zero or nothing instead of throwing.
 * attachItems works with PagamentoDao to fill the invoice's item list from its recorded payments.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseManager;
import app.model.Lancamento;
import app.model.Projecao;
import app.util.AppUtils;

import java.util.ArrayList;

public final class InvoiceDao {
  public Context context;
  /**
   * Column order matters: the find methods read values by index, so 0 is _id, 1 is cartaoId, 2 is
   * pago, and so on up to 6 for tipoParcela.
   */
  public String [] columns;

  public InvoiceDao(Context context) {

    this.context = context;
    columns = new String[] {
     "_id", "cartaoId", "pago", "mes", "ano", "valorRealizado", "tipoParcela", "dataPagamento"};
  }


  /**
   * Passing 0 as the card makes findInvoiceByCard skip the card filter, so this returns the first
   * invoice of that month and year across all cards.
   */
  public final Projecao findInvoiceByMonth(int mes, int ano) {
    return this.findInvoiceByCard(mes, ano, 0);
  }


  /**
   * Returns null both when no row matches and when any exception occurs, so callers cannot tell
   * the two apart. When several rows match, only the first is read, and only id, cartaoId, pago,
   * mes and ano are filled.
   */
  public final Projecao findInvoiceByCard(int mes, int ano, int cartaoId) {
    try {
      Projecao projecao = null;
      DatabaseManager dbManager = new DatabaseManager(this.context);
      dbManager.open();
      Cursor cursor;
      String [] columns;
      // Any card id of zero or less selects by year and month alone.
      if (cartaoId > 0) {
        columns = this.columns;
        cursor = dbManager.helper
                          .getReadableDatabase()
                          .query("Fatura", columns, "ano = ? and mes = ? and cartaoId = ?",
                                 AppUtils.selectionArgs(ano, mes, cartaoId), null, null, null, null);
      } else {
        String selection = "ano = ? and mes = ?";

        columns = this.columns;
        SQLiteDatabase db = dbManager.helper
                                     .getReadableDatabase();
        // Argument order must match the placeholders, year first and month second, as in the
        // selection string.
        String[] selectionArgs = AppUtils.selectionArgs(ano, mes);
        cursor = db.query("Fatura", columns, selection, selectionArgs, null, null, null, null);
      }
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();

        projecao = new Projecao();

        projecao.id = cursor.getInt(0);
        projecao.cartaoId = cursor.getInt(1);
        projecao.pago = cursor.getInt(2);
        projecao.mes = cursor.getInt(3);
        projecao.ano = cursor.getInt(4);
      }

      cursor.close();
      dbManager.close();
      return projecao;
    } catch (Exception e) {
    }
    return null;
  }


  /**
   * Unlike findInvoiceByCard, this also fills valorRealizado and tipoParcela, but it does not read
   * dataPagamento from column 7.
   */
  public final Projecao findById(int id) {
    try {
      Projecao projecao = null;
      DatabaseManager dbManager = new DatabaseManager(this.context);
      dbManager.open();
      Cursor cursor = dbManager.helper
                               .getReadableDatabase()
                               .query("Fatura", this.columns, "_id = ?", AppUtils.selectionArgs(id), null,
                                      null, null, null);
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();

        projecao = new Projecao();
        projecao.id = cursor.getInt(0);
        projecao.cartaoId = cursor.getInt(1);
        projecao.pago = cursor.getInt(2);
        projecao.mes = cursor.getInt(3);
        projecao.ano = cursor.getInt(4);
        projecao.valorRealizado = cursor.getDouble(5);
        projecao.tipoParcela = cursor.getString(6);
      }
      cursor.close();
      dbManager.close();
      return projecao;
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * The values carry no _id, so the database assigns the new row's id; the passed object's id
   * field is not updated. Any failure is swallowed and the method simply returns.
   */
  public final void insertInvoice(Projecao fatura) {

    try {
      DatabaseManager dbManager = new DatabaseManager(this.context);
      dbManager.open();

      ContentValues values = this.toContentValues(fatura);

      SQLiteDatabase db = dbManager.helper
                                   .getWritableDatabase();
      db.insert("Fatura", null, values);
      dbManager.close();
    } catch (Exception ee) {
      return;
    }
  }

  public final void updateInvoice(Projecao fatura) {

    try {
      DatabaseManager dbManager = new DatabaseManager(this.context);
      dbManager.open();
      ContentValues values = this.toContentValues(fatura);
      SQLiteDatabase db = dbManager.helper
                                   .getWritableDatabase();
      // Matches the row by fatura.id and overwrites all seven non-key columns, so fields left at
      // their defaults on the object replace the stored values.
      db.update("Fatura", values, "_id=?", AppUtils.selectionArgs(fatura.id));
      dbManager.close();
    } catch (Exception localException) {
    }
  }

  /**
   * Builds the column map shared by insert and update, leaving out _id so an update never changes
   * a row's key.
   */
  public final ContentValues toContentValues(Projecao projecao) {
    ContentValues values = new ContentValues();
    values.put("cartaoId", projecao.cartaoId);
    values.put("pago", projecao.pago);
    values.put("mes", projecao.mes);
    values.put("ano", projecao.ano);
    values.put("valorRealizado", projecao.valorRealizado);
    values.put("tipoParcela", projecao.tipoParcela);
    values.put("dataPagamento", projecao.dataPagamento);
    return values;
  }


  /**
   * Unlike findInvoiceByCard, the card filter is always applied here, so a card id of 0 matches
   * only rows stored with cartaoId 0. Returns false if the query throws.
   */
  public final boolean hasInvoice(int mes, int ano, int cartaoId) {
    boolean hasFatura = false;
    try {
      DatabaseManager dbManager = new DatabaseManager(this.context);
      dbManager.open();
      Cursor cursor = dbManager.helper
                                 .getReadableDatabase()
                                 .query("Fatura", this.columns,
                                        "ano = ? and mes = ? and cartaoId = ?",
                                        AppUtils.selectionArgs(ano, mes, cartaoId), null, null, null);
      if (cursor.getCount() > 0) {
        cursor.close();
        dbManager.close();
        hasFatura = true;
      } else {
        cursor.close();
        dbManager.close();
      }
    } catch (Exception localException) {
    }
    return hasFatura;
  }

  /**
   * Adds up valor for all items sharing one purchase group; returns 0 if the query throws.
   */
  public final float sumGroupValue(int groupId) {
    float valor = 0.0F;

    try {
      DatabaseManager dbManager = new DatabaseManager(this.context);
      dbManager.open();
      Cursor cursor = dbManager.helper.getReadableDatabase()
                               .query("FaturaItem",
                                      new String []{ "SUM(valor)" },
                                      "grupoCompra = ?", AppUtils.selectionArgs(groupId), null, null, null);
      float soma = 0.0F;
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        soma = cursor.getFloat(0);
      }
      cursor.close();
      dbManager.close();
      valor = soma;
    } catch (Exception localException) {
    }
    return valor;
  }

  /**
   * Takes the largest grupoCompra in FaturaItem and adds one, so a highest group of 7 yields 8. If
   * the query throws, 0 is returned rather than a new id.
   */
  public final int nextGroupId() {
    int nextId = 0;

    try {
      DatabaseManager dbManager = new DatabaseManager(this.context);
      dbManager.open();
      Cursor cursor = dbManager.helper.getReadableDatabase()
                               .query("FaturaItem",
                                      new String []{ "MAX(grupoCompra)" }, null, null, null, null,
                                      null);
      int groupId = 0;
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        groupId = cursor.getInt(0);
      }
      cursor.close();
      dbManager.close();
      nextId = groupId + 1;
    } catch (Exception localException) {
    }
    return nextId;
  }

  /**
   * Sums valor of all items linked to one invoice through faturaId; returns 0 if the query throws.
   */
  public final double sumInvoiceItems(int invoiceId) {
    double valor = 0.0;

    try {
      DatabaseManager dbManager = new DatabaseManager(this.context);
      dbManager.open();
      Cursor cursor = dbManager.helper
                               .getReadableDatabase()
                               .rawQuery("SELECT SUM(valor) FROM FaturaItem WHERE faturaId = ?",
                                         AppUtils.selectionArgs(invoiceId));
      double soma = 0.0;
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        soma = cursor.getDouble(0);
      }
      cursor.close();
      dbManager.close();
      valor = soma;
    } catch (Exception localException) {
    }
    return valor;
  }


  /**
   * Finds every card whose idCartaoTitular equals the argument, then runs one SUM query per card
   * and adds the results. For example, two such cards with items totalling 100.0 and 50.5 give
   * 150.5. This method has no catch, so database errors reach the caller.
   */
  public final double sumCardholderTotal(int idCartaoTitular) {
    DatabaseManager dbManager = new DatabaseManager(this.context);
    dbManager.open();

    Cursor cartoes = dbManager.helper
                              .getReadableDatabase()
                              .rawQuery("SELECT _id FROM Cartao WHERE idCartaoTitular = ?",
                                        AppUtils.selectionArgs(idCartaoTitular));

    double total = 0.0;

    // The guard is needed because the do-while reads the current row before checking moveToNext,
    // which would fail on an empty cursor.
    if (cartoes.getCount() > 0) {

      cartoes.moveToFirst();
      // Each per-card cursor is closed inside the loop before moving on, so only the outer cursor
      // stays open across iterations.
      do {
        Cursor itensFatura = dbManager.helper
                                      .getReadableDatabase()
                                      .rawQuery(
                                        "SELECT SUM(valor) FROM FaturaItem f INNER JOIN Cartao AS c ON (f.cartaoId = c._id) WHERE f.cartaoId = ?",
                                        AppUtils.selectionArgs(cartoes.getInt(0)));
        if (itensFatura.getCount() > 0) {
          itensFatura.moveToFirst();
          total += itensFatura.getDouble(0);
        }
        itensFatura.close();
      } while (cartoes.moveToNext());
    }
    cartoes.close();
    dbManager.close();

    return total;
  }

  /**
   * Replaces projecao.itens with the payments recorded for this invoice's id, so the invoice's id
   * must be set before calling.
   */
  public final void attachItems(Projecao projecao) {
    PagamentoDao pagamentoDao = new PagamentoDao(this.context);
    ArrayList<Lancamento> itens = pagamentoDao.getPaymentsByInvoice(projecao.id);

    // With no recorded payments, the realized value is shown as a single entry
    if (projecao.valorRealizado > 0.0 && (itens != null && itens.size() == 0)) {
      // Uses the invoice's payment date and realized value, so a paid invoice with value 300.0 and
      // no payment rows shows one item of 300.0.
      itens.add(0, new Lancamento(projecao.dataPagamento, projecao.valorRealizado));
    }

    projecao.itens = itens;
  }
}
