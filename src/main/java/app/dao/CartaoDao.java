/*
 * Reads and writes credit-card rows in the Cartao table, and answers invoice questions by joining
 * them with the Fatura and FaturaItem tables. Each method opens its own DatabaseManager, runs one
 * or more queries, then closes its cursors and the manager. The query methods catch any exception,
 * print it and return a neutral value such as false, 0, 0.0, an empty string or null;
 * getTotalValorAdicionais is the one query method without a try block. The columns array set in
 * the constructor drives the plain queries and the positional reads in findById. cursorToCartao
 * and toContentValues use the same column names.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import app.db.DatabaseManager;
import app.model.Cartao;
import app.model.Compra;
import app.model.CompraList;
import app.model.Transacao;
import app.util.AppUtils;

public final class CartaoDao {

    /**
     * Used to build every DatabaseManager and to read the default shared preferences in
     * getOrdenacao.
     */
    public final Context context;
    /**
     * Column list for plain queries on Cartao. findById reads values by position in this list, so
     * reordering it changes which value lands in which field.
     */
    public String[] columns;

    /**
     * Counts the unpaid invoices of this card for mes/ano whose card due day equals dia. It
     * returns true when that count is above zero, and false when nothing matches or any step
     * throws.
     */
    public final boolean isDueToday(int cartaoId, int dia, int mes, int ano) {
        boolean venceHoje = false;
        try {
            DatabaseManager dbManager = new DatabaseManager(context);
            dbManager.open();
            Cursor c = dbManager.helper.getReadableDatabase().rawQuery("SELECT COUNT(1) AS QTDE FROM Cartao c, Fatura f WHERE c.diaVencimentoFatura = ? and f.cartaoId = c._id and f.pago = 0 and f.mes = ? and f.ano = ? and c._id = ?",
                    AppUtils.selectionArgs(dia, mes, ano, cartaoId) );
            // COUNT(1) yields a single row, so its value decides the result; for example, two
            // matching unpaid invoices give true.
            if (c.getCount() > 0) {
                c.moveToFirst();
                venceHoje = c.getInt(0) > 0;
            }
            c.close();
            dbManager.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            venceHoje = false;
        }
        return venceHoje;
    }

    /**
     * Counts unpaid invoices of two kinds. The first is one for mes/ano whose due day is before
     * dia; for example, dia 10 with due day 5 matches. The second is one of an earlier month: an earlier
     * year, or the same year with a month number below mes. Card id 0 returns false without touching the database.
     */
    public final boolean isCardOverdue(int cartaoId, int dia, int mes, int ano) {
        if (cartaoId == 0) {
            return false;
        } else {
            boolean vencido = false;

            try {
                DatabaseManager dbManager = new DatabaseManager(context);
                dbManager.open();
                // The card id is bound three times and ano twice more for the earlier-month
                // branch, so the argument order must match the placeholders from left to right.
                Cursor c = dbManager.helper.getReadableDatabase().rawQuery("SELECT COUNT(1) AS QTDE FROM Cartao AS c INNER JOIN Fatura AS f ON (f.cartaoId = c._id) WHERE c._id = ? and f.pago = 0 and ((c._id = ? and c.diaVencimentoFatura < ? and f.mes = ? and ano = ?) or (c._id = ? and (f.ano < ? or (f.ano = ? and f.mes < ?))))",
                        AppUtils.selectionArgs(cartaoId, cartaoId, dia, mes, ano, cartaoId, ano, ano, mes));
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    vencido = c.getInt(0) > 0;
                }

                // Logs the inputs and the result under the tag cartaoVencido after each query that
                // succeeds.
                Log.i("cartaoVencido", "cartaoId = " + cartaoId + " dia = " + dia + " mes = " + mes + " ano = " + ano + " valor = " + vencido);

                c.close();
                dbManager.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                vencido = false;
            }

            return vencido;
        }
    }

    /**
     * Counts all Cartao rows by fetching them with the column list. A failure also returns 0, so
     * it cannot be told apart from an empty table.
     */
    public final int count() {
        int count = 0;
        try {
            DatabaseManager dbManager = new DatabaseManager(context);
            dbManager.open();
            Cursor c = dbManager.helper.getReadableDatabase().query("Cartao", columns, null, null, null, null, null);
            count = c.getCount();
            c.close();
            dbManager.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            count = 0;
        }

        return count;
    }

    /**
     * Reads each value by column name, so the cursor needs all six columns but in any order. The
     * tipoFechamentoFixo flag goes into ativo, which is true only for 1; toContentValues writes it
     * back the same way.
     */
    public final Cartao cursorToCartao(Cursor cursor) {
        Cartao cartao = new Cartao();
        cartao.id = cursor.getInt(cursor.getColumnIndex("_id"));
        cartao.nome = cursor.getString(cursor.getColumnIndex("nome"));
        cartao.limite = cursor.getDouble(cursor.getColumnIndex("limite"));
        cartao.melhorDia = cursor.getInt(cursor.getColumnIndex("melhorDia"));
        cartao.diaVencimento = cursor.getInt(cursor.getColumnIndex("diaVencimentoFatura"));
        if (cursor.getInt(cursor.getColumnIndex("tipoFechamentoFixo")) == 1) {
            cartao.ativo = true;
        } else {
            cartao.ativo = false;
        }

        return cartao;
    }

    /**
     * Loads the card by id, then attaches each card whose idCartaoTitular is that id to
     * cartao.compras, as a Compra holding only id and nome. Returns null when any step throws.
     */
    public final Cartao findById(int id) {
        Cartao cartao = null;
        try {
            DatabaseManager dbManager = new DatabaseManager(context);
            dbManager.open();
            Cursor cur = dbManager.helper.getReadableDatabase().query("Cartao", columns, "_id = ?", AppUtils.selectionArgs(id), null, null, null, null);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                // Positions follow the order of the columns array
                cartao = new Cartao();
                cartao.id = cur.getInt(0);
                cartao.nome = cur.getString(1);
                cartao.limite = cur.getDouble(2);
                cartao.melhorDia = cur.getInt(4);
                cartao.diaVencimento = cur.getInt(5);
            }
            cur.close();
            // The second query runs on the same open manager, before it is closed.
            Cursor cAdicional = dbManager.helper.getReadableDatabase().query("Cartao", columns, "idCartaoTitular = ?", AppUtils.selectionArgs(id), null, null, null, null);
            if (cAdicional.getCount() > 0) {
                cAdicional.moveToFirst();

                do {
                    Compra adicional = new Compra();
                    adicional.id = cAdicional.getInt(cAdicional.getColumnIndex("_id"));
                    adicional.nome = cAdicional.getString(cAdicional.getColumnIndex("nome"));
                    cAdicional.getDouble(cAdicional.getColumnIndex("limite"));
                    cartao.compras.add(adicional);
                } while (cAdicional.moveToNext());
            }
            cAdicional.close();
            dbManager.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return cartao;
    }

    /**
     * Returns the cards held by titularId as Compra entries with only id and nome. The list is
     * empty when none match, and the method returns null when a query fails.
     */
    public final CompraList findAdicionais(int titularId) {
        CompraList adicionais = null;

        try {
            DatabaseManager dbManager = new DatabaseManager(context);
            dbManager.open();
            Cursor c = dbManager.helper.getWritableDatabase().query("Cartao", columns, "idCartaoTitular = ?", new String[]{String.valueOf(titularId)}, null, null, null);
            adicionais = new CompraList();
            if (c.getCount() > 0) {
                c.moveToFirst();

                do {
                    Compra adicional = new Compra();
                    adicional.id = c.getInt(c.getColumnIndex("_id"));
                    adicional.nome = c.getString(c.getColumnIndex("nome"));
                    c.getDouble(c.getColumnIndex("limite"));
                    adicionais.add(adicional);
                } while(c.moveToNext());
            }

            c.close();
            dbManager.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return adicionais;
    }

    /**
     * Builds the values for inserting or updating a card. The holder link is always written as 0,
     * and bandeira always as the text nenhuma.
     */
    public final ContentValues toContentValues(Cartao cartao) {
        ContentValues values = new ContentValues();
        values.put("nome", cartao.nome);
        values.put("limite", cartao.limite);
        values.put("melhorDia", cartao.melhorDia);
        values.put("diaVencimentoFatura", cartao.diaVencimento);
        values.put("idCartaoTitular", Integer.valueOf(0));
        values.put("bandeira", "nenhuma");

        // A missing tipo, or an id of 0 or below, stores SQL NULL in BancoId rather than 0; grupo
        // is handled the same way for BandeiraId below.
        if (cartao.tipo != null && cartao.tipo.id > 0) {
            values.put("BancoId", cartao.tipo.id);
        } else {
            values.putNull("BancoId");
        }

        if (cartao.grupo != null && cartao.grupo.id > 0) {
            values.put("BandeiraId", cartao.grupo.id);
        } else {
            values.putNull("BandeiraId");
        }

        // Writes ativo to tipoFechamentoFixo as 1 or 0, the value that cursorToCartao turns back
        // into ativo.
        values.put("tipoFechamentoFixo", cartao.ativo ? 1 : 0);
        return values;
    }

    /**
     * Subtracts diaAtual from the card's due day when an unpaid invoice exists for mes/ano. With
     * due day 15, a diaAtual of 10 gives 5 and a diaAtual of 20 gives -5. No such invoice, or a
     * failure, gives 0, the same value as a card that is due today.
     */
    public final int getDiasParaVencimento(int cartaoId, int diaAtual, int mes, int ano) {
        int diasParaVencimento = 0;
        try {
            DatabaseManager dbManager = new DatabaseManager(context);
            dbManager.open();
            Cursor c = dbManager.helper.getReadableDatabase().rawQuery("SELECT diaVencimentoFatura FROM Cartao AS c INNER JOIN Fatura AS f ON (f.cartaoId = c._id) WHERE c._id = ? and f.pago = 0 and (f.mes = ? and ano = ?)",
                    AppUtils.selectionArgs(cartaoId, mes, ano));
            if (c.getCount() > 0) {
                c.moveToFirst();
                diasParaVencimento = c.getInt(0) - diaAtual;
            }
            c.close();
            dbManager.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            diasParaVencimento = 0;
        }

        return diasParaVencimento;
    }

    // Returns the due date in the month after the invoice as "month/day/year"
    public final String getVencimentoFormatado(Cartao cartao, int mes, int ano) {
        String vencimento = null;

        try {
            DatabaseManager dbManager = new DatabaseManager(context);
            dbManager.open();
            Cursor c = dbManager.helper.getReadableDatabase().rawQuery("SELECT mes, ano FROM Fatura WHERE cartaoId = ? and mes = ? and ano = ? ORDER BY ano, mes",
                    AppUtils.selectionArgs(cartao.id, mes, ano));
            // An empty string means there is no invoice for that card and month, while null means
            // the query failed.
            vencimento = "";
            if (c.getCount() > 0) {
                c.moveToFirst();
                int mesFatura = c.getInt(0);
                int anoFatura = c.getInt(1);
                // Starting at 1 covers December: mes 12 of year Y keeps month 1 and adds one to
                // the year, giving 1/d/Y+1, while mes 4 gives 5/d/Y.
                int proximoMes = 1;
                if (mesFatura != 12) {
                    proximoMes = mesFatura + 1;
                } else {
                    ++anoFatura;
                }

                vencimento = proximoMes + "/" + cartao.diaVencimento + "/" + anoFatura;
            }

            c.close();
            dbManager.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            vencimento = null;
        }

        return vencimento;
    }

    /**
     * Adds up the unpaid FaturaItem values for mes/ano of every card whose holder is cartaoId; the
     * holder's own items are not included. Exceptions are not caught here, so a failure reaches
     * the caller.
     */
    public final double getTotalValorAdicionais(int cartaoId, int mes, int ano) {
        double totalAdicionais = 0.0D;
        DatabaseManager dbManager = new DatabaseManager(context);
        dbManager.open();
        SQLiteDatabase readableDatabase = dbManager.helper.getReadableDatabase();
        // cartaoId is an int, so joining it into the SQL text inserts only digits.
        Cursor cAdicional = readableDatabase.rawQuery("SELECT _id FROM Cartao WHERE idCartaoTitular = " + cartaoId, null);
        if (cAdicional.getCount() > 0) {
            cAdicional.moveToFirst();

            do {
                SQLiteDatabase readableDatabase2 = dbManager.helper.getReadableDatabase();
                int idCartao = cAdicional.getInt(0);
                String sql = "SELECT SUM(valor) FROM FaturaItem f INNER JOIN Cartao AS c ON (f.cartaoId = c._id) INNER JOIN Fatura AS fat ON (fat._id = f.faturaId) WHERE fat.pago = 0 AND f.cartaoId = ? AND fat.mes = ? AND fat.ano = ?";
                String[] args = AppUtils.selectionArgs(idCartao, mes, ano);
                Cursor c = readableDatabase2.rawQuery(sql, args);
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    // Each additional card adds its own sum; for example, two cards with 30.0 and
                    // 12.5 give 42.5.
                    totalAdicionais += c.getDouble(0);
                }

                c.close();
            } while(cAdicional.moveToNext());
        }

        cAdicional.close();
        dbManager.close();
        return totalAdicionais;
    }

    /**
     * Uses only the first Fatura row for this card, month and year, and sums the valor of its
     * FaturaItem rows. No invoice, or a failure, gives 0.0.
     */
    public final double getValorFatura(Cartao cartao, int mes, int ano) {
        double valorFatura = 0.0;
        try {
            DatabaseManager dbManager = new DatabaseManager(context);
            dbManager.open();
            Cursor c = dbManager.helper.getReadableDatabase().rawQuery("SELECT _id FROM Fatura WHERE cartaoId = ? AND mes = ? AND ano = ? ORDER BY ano, mes",
                    AppUtils.selectionArgs(cartao.id, mes, ano));
            if (c.getCount() > 0) {
                c.moveToFirst();
                String[] columns = new String[] { "SUM(valor)"};
                Cursor valorC = dbManager.helper.getReadableDatabase().query("FaturaItem", columns, "faturaId = ?",
                        AppUtils.selectionArgs(c.getInt(0)), null, null, null);
                if (valorC.getCount() > 0) {
                    valorC.moveToFirst();
                    valorFatura = valorC.getDouble(0);
                }
            }
            c.close();
            dbManager.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            valorFatura = 0.0;
        }

        return valorFatura;
    }

    /**
     * Unlike getValorFatura, this sums the items of every Fatura row matching the card and month,
     * paid or not. The card id is the last parameter here, unlike in the other methods.
     */
    public final double getTotalFaturasMes(int mes, int ano, int cartaoId) {
        double totalFaturas = 0.0;
        try {
            DatabaseManager dbManager = new DatabaseManager(context);
            dbManager.open();
            Cursor c = dbManager.helper.getReadableDatabase().query("Fatura", new String[] {
                    "_id", "cartaoId", "pago", "mes", "ano", "valorRealizado", "tipoParcela"},
                    "cartaoId = ? and mes = ? and ano = ?",
                    AppUtils.selectionArgs(cartaoId, mes, ano), null, null, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    int fatId = c.getInt(0);
                    String[] columns = new String[] {"SUM(valor)"};
                    Cursor valorC = dbManager.helper.getReadableDatabase().query("FaturaItem", columns, "faturaId = ?", AppUtils.selectionArgs(fatId), null, null, null);
                    if (valorC.getCount() > 0) {
                        valorC.moveToFirst();
                        totalFaturas += valorC.getDouble(0);
                    }

                    valorC.close();
                } while (c.moveToNext());
            }
            c.close();
            dbManager.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            totalFaturas = 0.0;
        }

        return totalFaturas;
    }

    public CartaoDao(Context context) {
        super();
        columns = new String[]{
                "_id",
                "nome",
                "limite",
                "bandeira",
                "melhorDia",
                "diaVencimentoFatura",
                "idCartaoTitular",
                "tipoFechamentoFixo",
                "bancoId",
                "bandeiraId"
        };
        this.context = context;
    }

    /**
     * Turns the ordenarCartoes preference into a column name for sorting: 1 gives _id, 2 gives
     * nome and 3 gives diaVencimentoFatura. Any other value, including a missing one, gives an
     * empty string.
     */
    public final String getOrdenacao() {
        SharedPreferences configs = PreferenceManager.getDefaultSharedPreferences(this.context);
        String ordenacao = "";
        String value = configs.getString("ordenarCartoes", "");
        if (value != null) {
            switch (value) {
                case "1":
                    ordenacao = "_id";
                    break;
                case "2":
                    ordenacao = "nome";
                    break;
                case "3":
                    ordenacao = "diaVencimentoFatura";
                    break;
                default:
                    break;
            }
        }

        return ordenacao;
    }
}
