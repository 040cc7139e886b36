/*
 * Reads and writes FaturaItem rows in the local SQLite database, and fills each resulting
 * FaturaItem with related data looked up from the Loja, Cartao and Fatura tables. Each public
 * query opens its own DatabaseManager, runs its queries through the helper's readable or writable
 * database, and closes it again. readItem differs: it expects a cursor and an already open manager
 * from its caller. Most failures become a null result or a logged message rather than an
 * exception, but getCardName and deleteItem let exceptions reach the caller.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lanrarix.R;

import app.db.DatabaseManager;
import app.model.Conta;
import app.model.FaturaItem;
import app.model.Mes;
import app.model.Projecao;
import app.util.AppUtils;

import java.util.ArrayList;

public final class FaturaItemDao {
    public Context context;
    /**
     * Order matters here: readItem, getItemsByMonth and getItemsByInvoice read these columns by
     * position 0 to 13, so inserting or reordering a name shifts every field they fill.
     */
    public String[] columns;

    public FaturaItemDao(Context context) {
        this.context = context;
        this.columns = new String[]{"_id", "faturaId", "valor", "descricao", "numeroParcela", "totalParcelas", "cartaoId", "dia", "grupoCompra", "mesOriginalCompra", "anoOriginalCompra", "categoria", "anotacoes", "lojaId"};
    }

    /**
     * Builds the row with toContentValues and inserts it. Any failure, including a constraint
     * error raised by insertOrThrow, is only logged under the FaturaItem tag, so callers get no
     * signal that nothing was written.
     */
    public final void insertItem(FaturaItem faturaItem) {
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            ContentValues contentValues = toContentValues(faturaItem);
            databaseManager.helper.getWritableDatabase().insertOrThrow("FaturaItem", null, contentValues);
            databaseManager.close();
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("FaturaItem", message);
        }
    }

    /**
     * Maps every stored field except _id, so the database assigns the key on insert. lojaId is put
     * only when the item has a loja with a positive id; with no loja, or an id of 0 or less, the
     * column is left out of the values.
     */
    public final ContentValues toContentValues(FaturaItem faturaItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("faturaId", Integer.valueOf(faturaItem.faturaId));
        contentValues.put("valor", Double.valueOf(faturaItem.valor));
        contentValues.put("descricao", faturaItem.descricao);
        contentValues.put("numeroParcela", Integer.valueOf(faturaItem.numeroParcela));
        contentValues.put("totalParcelas", Integer.valueOf(faturaItem.totalParcelas));
        contentValues.put("cartaoId", Integer.valueOf(faturaItem.cartaoId));
        contentValues.put("dia", Integer.valueOf(faturaItem.dia));
        contentValues.put("grupoCompra", Integer.valueOf(faturaItem.grupoCompra));
        contentValues.put("mesOriginalCompra", Integer.valueOf(faturaItem.mesOriginalCompra));
        contentValues.put("anoOriginalCompra", Integer.valueOf(faturaItem.anoOriginalCompra));
        contentValues.put("categoria", faturaItem.categoria);
        contentValues.put("anotacoes", faturaItem.anotacoes);
        Conta conta = faturaItem.loja;
        if (conta != null && conta.id > 0) {
            contentValues.put("lojaId", Integer.valueOf(conta.id));
        }
        return contentValues;
    }

    /**
     * Turns the cursor's current row, laid out in the columns order, into a FaturaItem. It then
     * resolves loja, cartaoNome and faturaLabel with three extra lookups on the caller's open
     * manager, which it neither opens nor closes. Each lookup that finds no row leaves its field
     * unset.
     */
    public final FaturaItem readItem(Cursor cursor, DatabaseManager databaseManager) {
        FaturaItem faturaItem = new FaturaItem();
        faturaItem.id = cursor.getInt(0);
        faturaItem.faturaId = cursor.getInt(1);
        faturaItem.valor = cursor.getDouble(2);
        faturaItem.descricao = cursor.getString(3);
        faturaItem.numeroParcela = cursor.getInt(4);
        faturaItem.totalParcelas = cursor.getInt(5);
        faturaItem.cartaoId = cursor.getInt(6);
        faturaItem.dia = cursor.getInt(7);
        faturaItem.grupoCompra = cursor.getInt(8);
        faturaItem.mesOriginalCompra = cursor.getInt(9);
        faturaItem.anoOriginalCompra = cursor.getInt(10);
        faturaItem.categoria = cursor.getString(11);
        faturaItem.anotacoes = cursor.getString(12);
        // Column 13 is read through getInt, so this text is always an integer and the store lookup
        // below runs for every row; an id with no matching Loja row leaves loja null.
        String lojaIdText = String.valueOf(cursor.getInt(13));
        boolean isNumber = false;
        try {
            Integer.parseInt(lojaIdText);
            isNumber = true;
        } catch (Exception ignored) {
        }
        if (isNumber) {
            Cursor lojaCursor = databaseManager.helper.getReadableDatabase().query("Loja", new String[]{"_id", "nome", "observacoes", "ativo"}, "_id = ?", AppUtils.selectionArgs(cursor.getInt(13)), null, null, null);
            if (lojaCursor.getCount() > 0) {
                lojaCursor.moveToFirst();
                // ativo is stored as an integer flag, and only the value 1 counts as active.
                faturaItem.loja = new Conta(lojaCursor.getInt(0), lojaCursor.getString(1), lojaCursor.getString(2), lojaCursor.getInt(3) == 1);
            }
            lojaCursor.close();
        }
        Cursor cartaoCursor = databaseManager.helper.getReadableDatabase().query("Cartao", new String[]{"nome"}, "_id = ?", AppUtils.selectionArgs(cursor.getInt(6)), null, null, null);
        if (cartaoCursor.getCount() > 0) {
            cartaoCursor.moveToFirst();
            faturaItem.cartaoNome = cartaoCursor.getString(0);
        }
        cartaoCursor.close();
        // Looks up the parent invoice by faturaId to build faturaLabel as the localized month
        // name, a slash and the invoice year.
        Cursor faturaCursor = databaseManager.helper.getReadableDatabase().query("Fatura", new String[]{"mes", "ano"}, "_id = ?", AppUtils.selectionArgs(cursor.getInt(1)), null, null, null);
        if (faturaCursor.getCount() > 0) {
            faturaCursor.moveToFirst();
            Context context = this.context;
            int mes = faturaCursor.getInt(0);
            int ano = faturaCursor.getInt(1);
            StringBuilder sb = new StringBuilder();
            // month is stored zero-based; an unknown month leaves only "/ano"
            int mesNome;
            // Example: mes 11 picks the dezembro string, so the label becomes that text followed
            // by "/" and the year.
            switch (mes) {
                case 0:
                    mesNome = R.string.janeiro;
                    break;
                case 1:
                    mesNome = R.string.fevereiro;
                    break;
                case 2:
                    mesNome = R.string.marco;
                    break;
                case 3:
                    mesNome = R.string.abril;
                    break;
                case 4:
                    mesNome = R.string.maio;
                    break;
                case 5:
                    mesNome = R.string.junho;
                    break;
                case 6:
                    mesNome = R.string.julho;
                    break;
                case 7:
                    mesNome = R.string.agosto;
                    break;
                case 8:
                    mesNome = R.string.setembro;
                    break;
                case 9:
                    mesNome = R.string.outubro;
                    break;
                case 10:
                    mesNome = R.string.novembro;
                    break;
                case 11:
                    mesNome = R.string.dezembro;
                    break;
                default:
                    mesNome = 0;
                    break;
            }
            if (mesNome != 0) {
                sb.append(context.getResources().getString(mesNome));
            }
            faturaItem.faturaLabel = sb.append("/").append(ano).toString();
        }
        faturaCursor.close();
        return faturaItem;
    }

    /**
     * Collects the items of every Fatura row matching mes and ano. Invoices come in query order,
     * and each invoice's items are sorted by original purchase year, month and day. Returns an
     * empty list when nothing matches and null when any query fails.
     */
    public final ArrayList<FaturaItem> getItemsByMonth(int mes, int ano) {
        ArrayList<FaturaItem> itens = new ArrayList<>();
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            Cursor faturaCursor = databaseManager.helper.getReadableDatabase().query("Fatura", new String[]{"_id"}, "mes = ? and ano = ?", AppUtils.selectionArgs(mes, ano), null, null, null);
            if (faturaCursor.getCount() > 0) {
                faturaCursor.moveToFirst();
                do {
                    // Runs one item query per matching invoice, plus one store lookup per item
                    // inside the loop below.
                    Cursor itemCursor = databaseManager.helper.getReadableDatabase().query("FaturaItem", this.columns, "faturaId = ?", AppUtils.selectionArgs(faturaCursor.getInt(0)), null, null, "anoOriginalCompra, mesOriginalCompra, dia");
                    if (itemCursor.getCount() > 0) {
                        itemCursor.moveToFirst();
                        do {
                            FaturaItem faturaItem = new FaturaItem();
                            faturaItem.id = itemCursor.getInt(0);
                            faturaItem.faturaId = itemCursor.getInt(1);
                            faturaItem.valor = itemCursor.getDouble(2);
                            faturaItem.descricao = itemCursor.getString(3);
                            faturaItem.numeroParcela = itemCursor.getInt(4);
                            faturaItem.totalParcelas = itemCursor.getInt(5);
                            faturaItem.cartaoId = itemCursor.getInt(6);
                            faturaItem.dia = itemCursor.getInt(7);
                            faturaItem.grupoCompra = itemCursor.getInt(8);
                            faturaItem.mesOriginalCompra = itemCursor.getInt(9);
                            faturaItem.anoOriginalCompra = itemCursor.getInt(10);
                            // getCardName opens and closes its own DatabaseManager for each item
                            // while this method's manager is still open. Unlike readItem, this
                            // method leaves faturaLabel unset.
                            faturaItem.cartaoNome = getCardName(itemCursor.getInt(6));
                            faturaItem.categoria = itemCursor.getString(11);
                            faturaItem.anotacoes = itemCursor.getString(12);
                            String lojaIdText = String.valueOf(itemCursor.getInt(13));
                            boolean isNumber = false;
                            try {
                                Integer.parseInt(lojaIdText);
                                isNumber = true;
                            } catch (Exception ignored) {
                            }
                            if (isNumber) {
                                Cursor lojaCursor = databaseManager.helper.getReadableDatabase().query("Loja", new String[]{"_id", "nome", "observacoes", "ativo"}, "_id = ?", AppUtils.selectionArgs(itemCursor.getInt(13)), null, null, null);
                                if (lojaCursor.getCount() > 0) {
                                    lojaCursor.moveToFirst();
                                    faturaItem.loja = new Conta(lojaCursor.getInt(0), lojaCursor.getString(1), lojaCursor.getString(2), lojaCursor.getInt(3) == 1);
                                }
                                lojaCursor.close();
                            }
                            itens.add(faturaItem);
                        } while (itemCursor.moveToNext());
                    }
                    itemCursor.close();
                } while (faturaCursor.moveToNext());
            }
            faturaCursor.close();
            databaseManager.close();
        } catch (Exception e) {
            // A failure discards any partial results, so callers must treat null as distinct from
            // an empty list.
            itens = null;
        }
        return itens;
    }

    /**
     * Returns the card's nome, or an empty string when no Cartao row has that id. It has no try
     * block, so database errors propagate to the caller.
     */
    public final String getCardName(int cartaoId) {
        DatabaseManager databaseManager = new DatabaseManager(this.context);
        databaseManager.open();
        Cursor cursor = databaseManager.helper.getReadableDatabase().query("Cartao", new String[]{"nome"}, "_id = ?", AppUtils.selectionArgs(cartaoId), null, null, null);
        String nome = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nome = cursor.getString(0);
        }
        cursor.close();
        databaseManager.close();
        return nome;
    }

    /**
     * Returns each distinct description once, in the order the database yields them. With no items
     * the array stays null rather than empty. An exception after the array is created returns it
     * partly filled.
     */
    public final String[] getDistinctDescriptions() {
        String[] descricoes = null;
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            // SQLite column names are case-insensitive, so Descricao matches the descricao column.
            Cursor cursor = databaseManager.helper.getReadableDatabase().rawQuery("SELECT DISTINCT Descricao FROM FaturaItem", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                descricoes = new String[cursor.getCount()];
                int i = 0;
                do {
                    descricoes[i] = cursor.getString(0);
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            databaseManager.close();
            return descricoes;
        } catch (Exception e) {
            e.printStackTrace();
            return descricoes;
        }
    }

    /**
     * Uses the same row mapping as getItemsByMonth but limits it to one invoice and one card, and
     * leaves cartaoNome and faturaLabel unset; the store is still resolved per row. Returns an
     * empty list when nothing matches and null on failure.
     */
    public final ArrayList<FaturaItem> getItemsByInvoice(int faturaId, int cartaoId) {
        ArrayList<FaturaItem> itens = new ArrayList<>();
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            Cursor cursor = databaseManager.helper.getReadableDatabase().query("FaturaItem", this.columns, "faturaId = ? and cartaoId = ?", AppUtils.selectionArgs(faturaId, cartaoId), null, null, "anoOriginalCompra, mesOriginalCompra, dia");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    FaturaItem faturaItem = new FaturaItem();
                    faturaItem.id = cursor.getInt(0);
                    faturaItem.faturaId = cursor.getInt(1);
                    faturaItem.valor = cursor.getDouble(2);
                    faturaItem.descricao = cursor.getString(3);
                    faturaItem.numeroParcela = cursor.getInt(4);
                    faturaItem.totalParcelas = cursor.getInt(5);
                    faturaItem.cartaoId = cursor.getInt(6);
                    faturaItem.dia = cursor.getInt(7);
                    faturaItem.grupoCompra = cursor.getInt(8);
                    faturaItem.mesOriginalCompra = cursor.getInt(9);
                    faturaItem.anoOriginalCompra = cursor.getInt(10);
                    faturaItem.categoria = cursor.getString(11);
                    faturaItem.anotacoes = cursor.getString(12);
                    String lojaIdText = String.valueOf(cursor.getInt(13));
                    boolean isNumber = false;
                    try {
                        Integer.parseInt(lojaIdText);
                        isNumber = true;
                    } catch (Exception ignored) {
                    }
                    if (isNumber) {
                        Cursor lojaCursor = databaseManager.helper.getReadableDatabase().query("Loja", new String[]{"_id", "nome", "observacoes", "ativo"}, "_id = ?", AppUtils.selectionArgs(cursor.getInt(13)), null, null, null);
                        if (lojaCursor.getCount() > 0) {
                            lojaCursor.moveToFirst();
                            faturaItem.loja = new Conta(lojaCursor.getInt(0), lojaCursor.getString(1), lojaCursor.getString(2), lojaCursor.getInt(3) == 1);
                        }
                        lojaCursor.close();
                    }
                    itens.add(faturaItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            databaseManager.close();
        } catch (Exception e) {
            itens = null;
        }
        return itens;
    }

    /**
     * Groups one card's items for the invoice month of fatura by store name. Each group is a Mes
     * whose mesAno holds the store name, compras its items and total the sum of their valor. Items
     * without a lojaId form one group labelled with the loja_nao_informada string. Returns null on
     * any failure.
     */
    public final ArrayList<Mes> getStoreGroups(Projecao fatura) {
        ArrayList<Mes> grupos = new ArrayList<>();
        // Resolved before the try because it serves both as the per-item placeholder store name
        // and as the label of the unassigned group.
        String lojaNaoInformada = this.context.getResources().getString(R.string.loja_nao_informada);
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            // The LEFT JOIN yields a null name for items without a store, so that case becomes its
            // own row in the distinct list and drives the unassigned branch below. Example: items
            // at stores A and B plus two items with no lojaId give three groups: A, B and the
            // placeholder.
            Cursor lojaNomeCursor = databaseManager.helper.getReadableDatabase().rawQuery("SELECT DISTINCT(loja.nome) AS Categoria FROM FaturaItem LEFT JOIN Loja ON FaturaItem.lojaId = Loja._id INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE Fatura.CartaoId = ? AND Fatura.Mes = ? AND Fatura.Ano = ?", AppUtils.selectionArgs(fatura.cartaoId, fatura.mes, fatura.ano));
            if (lojaNomeCursor.getCount() > 0) {
                lojaNomeCursor.moveToFirst();
                do {
                    Mes grupo = new Mes();
                    String lojaNome = lojaNomeCursor.getString(0);
                    Cursor itemCursor;
                    // Groups are matched by store name rather than id, so two Loja rows that share
                    // a name merge into one group.
                    if (lojaNome != null && !lojaNome.equals("")) {
                        // This select's column order differs from the columns array (grupoCompra
                        // is index 1 and descricao index 11), and the mapping below follows this
                        // order.
                        itemCursor = databaseManager.helper.getReadableDatabase().rawQuery("SELECT FaturaItem._id, FaturaItem.grupoCompra, FaturaItem.faturaId, FaturaItem.cartaoId, FaturaItem.valor, FaturaItem.numeroParcela, FaturaItem.totalParcelas, FaturaItem.dia, FaturaItem.mesOriginalCompra, FaturaItem.anoOriginalCompra, FaturaItem.categoria, FaturaItem.descricao, FaturaItem.Anotacoes, FaturaItem.lojaId FROM FaturaItem LEFT JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE FaturaItem.lojaId is not null and Fatura.CartaoId = ? AND Fatura.Mes = ? AND Fatura.Ano = ? AND Loja.nome = ?", new String[]{String.valueOf(fatura.cartaoId), String.valueOf(fatura.mes), String.valueOf(fatura.ano), lojaNome});
                    } else {
                        itemCursor = databaseManager.helper.getReadableDatabase().rawQuery("SELECT FaturaItem._id, FaturaItem.grupoCompra, FaturaItem.faturaId, FaturaItem.cartaoId, FaturaItem.valor, FaturaItem.numeroParcela, FaturaItem.totalParcelas, FaturaItem.dia, FaturaItem.mesOriginalCompra, FaturaItem.anoOriginalCompra, FaturaItem.categoria, FaturaItem.descricao, FaturaItem.Anotacoes, FaturaItem.lojaId FROM FaturaItem LEFT JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE FaturaItem.lojaId is null and Fatura.CartaoId = ? AND Fatura.Mes = ? AND Fatura.Ano = ?", AppUtils.selectionArgs(fatura.cartaoId, fatura.mes, fatura.ano));
                    }
                    ArrayList<FaturaItem> compras = new ArrayList<>();
                    if (itemCursor.getCount() > 0) {
                        itemCursor.moveToFirst();
                        do {
                            FaturaItem faturaItem = new FaturaItem();
                            faturaItem.id = itemCursor.getInt(0);
                            faturaItem.grupoCompra = itemCursor.getInt(1);
                            faturaItem.faturaId = itemCursor.getInt(2);
                            faturaItem.cartaoId = itemCursor.getInt(3);
                            faturaItem.valor = itemCursor.getDouble(4);
                            faturaItem.numeroParcela = itemCursor.getInt(5);
                            faturaItem.totalParcelas = itemCursor.getInt(6);
                            faturaItem.dia = itemCursor.getInt(7);
                            faturaItem.mesOriginalCompra = itemCursor.getInt(8);
                            faturaItem.anoOriginalCompra = itemCursor.getInt(9);
                            faturaItem.categoria = itemCursor.getString(10);
                            faturaItem.descricao = itemCursor.getString(11);
                            faturaItem.anotacoes = itemCursor.getString(12);
                            String lojaIdText = String.valueOf(itemCursor.getInt(13));
                            boolean isNumber = false;
                            try {
                                Integer.parseInt(lojaIdText);
                                isNumber = true;
                            } catch (Exception ignored) {
                            }
                            // Named groups look up the full store row; unassigned items get a
                            // placeholder Conta with id 0 and the loja_nao_informada name.
                            if (isNumber && (lojaNome != null && !lojaNome.equals(""))) {
                                Cursor lojaCursor = databaseManager.helper.getReadableDatabase().query("Loja", new String[]{"_id", "nome", "observacoes", "ativo"}, "_id = ?", AppUtils.selectionArgs(itemCursor.getInt(13)), null, null, null);
                                if (lojaCursor.getCount() > 0) {
                                    lojaCursor.moveToFirst();
                                    faturaItem.loja = new Conta(lojaCursor.getInt(0), lojaCursor.getString(1), lojaCursor.getString(2), lojaCursor.getInt(3) == 1);
                                }
                                lojaCursor.close();
                            } else {
                                faturaItem.loja = new Conta(0, lojaNaoInformada, "");
                            }
                            compras.add(faturaItem);
                        } while (itemCursor.moveToNext());
                    }
                    itemCursor.close();
                    Cursor totalCursor;
                    if (lojaNome != null && !lojaNome.equals("")) {
                        // The sums reuse the filters of the matching item queries; SUM without
                        // GROUP BY returns exactly one row, which is read as the group total.
                        totalCursor = databaseManager.helper.getReadableDatabase().rawQuery("SELECT SUM(FaturaItem.valor) AS Valor FROM FaturaItem INNER JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE FaturaItem.lojaId is not null and Fatura.CartaoId = ? AND Fatura.Mes = ? AND Fatura.Ano = ? AND Loja.nome = ?", new String[]{String.valueOf(fatura.cartaoId), String.valueOf(fatura.mes), String.valueOf(fatura.ano), lojaNome});
                    } else {
                        totalCursor = databaseManager.helper.getReadableDatabase().rawQuery("SELECT SUM(FaturaItem.valor) AS Valor FROM FaturaItem LEFT JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE FaturaItem.lojaId is null and Fatura.CartaoId = ? AND Fatura.Mes = ? AND Fatura.Ano = ?", AppUtils.selectionArgs(fatura.cartaoId, fatura.mes, fatura.ano));
                    }
                    double total = 0.0d;
                    if (totalCursor.getCount() > 0) {
                        totalCursor.moveToFirst();
                        total = totalCursor.getDouble(0);
                    }
                    totalCursor.close();
                    // The name is replaced for display only here, after both queries have used the
                    // original null or empty value to choose the unassigned branch.
                    if (lojaNome == null || lojaNome.equals("")) {
                        lojaNome = lojaNaoInformada;
                    }
                    grupo.mesAno = lojaNome;
                    grupo.total = total;
                    grupo.compras = compras;
                    grupos.add(grupo);
                } while (lojaNomeCursor.moveToNext());
            }
            lojaNomeCursor.close();
            databaseManager.close();
        } catch (Exception e) {
            grupos = null;
        }
        return grupos;
    }

    /**
     * Deletes every row that shares this item's grupoCompra, not just the row with its id, so all
     * entries of that purchase group go together. There is no try block, so errors propagate to
     * the caller.
     */
    public final void deleteItem(FaturaItem faturaItem) {
        DatabaseManager databaseManager = new DatabaseManager(this.context);
        databaseManager.open();
        databaseManager.helper.getWritableDatabase().delete("FaturaItem", "grupoCompra = ?", AppUtils.selectionArgs(faturaItem.grupoCompra));
        databaseManager.close();
    }
}
