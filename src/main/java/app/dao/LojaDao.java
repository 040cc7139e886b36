/*
 * Lists and deletes rows of the Loja table, mapping each row to a Conta through readStore. Each
 * method opens a DatabaseManager, runs one statement and closes the manager, using columns as the
 * projection.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import app.db.DatabaseManager;
import app.model.Conta;

import java.util.ArrayList;

public final class LojaDao extends BaseDao<Conta> {
    public String[] columns;
    public final Context context;

    public LojaDao(Context context) {
        this.context = context;
        this.columns = new String[]{"_id", "nome", "observacoes", "ativo"};
    }

    /**
     * Reads columns by name, so any projection that contains these four columns works. Only an
     * ativo value of 1 is treated as active.
     */
    public Conta readStore(Cursor cursor) {
        return new Conta(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("nome")), cursor.getString(cursor.getColumnIndex("observacoes")), cursor.getInt(cursor.getColumnIndex("ativo")) == 1);
    }

    public final ArrayList<Conta> getAllStores() {
        ArrayList<Conta> lojas;
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            // Lists active stores first (descending ativo puts 1 before 0), then sorts
            // alphabetically by nome.
            Cursor cursor = databaseManager.helper.getReadableDatabase().query("Loja", this.columns, null, null, null, null, "ativo desc, nome asc");
            lojas = new ArrayList<>();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    lojas.add(readStore(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            databaseManager.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure, whereas getActiveStores falls back to an empty list.
            lojas = null;
        }
        return lojas;
    }

    /**
     * Exceptions are swallowed, so callers cannot tell whether the row was removed.
     */
    public final void deleteStore(Conta loja) {
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            databaseManager.helper.getWritableDatabase().delete("Loja", "_id = " + loja.id, null);
            databaseManager.close();
        } catch (Exception ignored) {
        }
    }

    public final ArrayList<Conta> getActiveStores() {
        ArrayList<Conta> lojas;
        try {
            DatabaseManager databaseManager = new DatabaseManager(this.context);
            databaseManager.open();
            Cursor cursor = databaseManager.helper.getReadableDatabase().query("Loja", this.columns, "ativo = 1", null, null, null, "nome");
            lojas = new ArrayList<>();
            // A fresh cursor sits before its first row, so moveToNext alone visits every row, and
            // an empty result skips the loop.
            while (cursor.moveToNext()) {
                lojas.add(readStore(cursor));
            }
            cursor.close();
            databaseManager.close();
        } catch (Exception e) {
            e.printStackTrace();
            lojas = new ArrayList<>();
        }
        return lojas;
    }
}
