/*
 * Stores categories in the Categoria table, each as a NamedValue whose detail is kept in the cor
 * column. The name lookups, the ordered full list and save each open and close their own
 * DatabaseManager, and rows read back are built through cursorToCategoria. None of these methods
 * catch exceptions, so database failures reach the caller.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.db.DatabaseManager;
import app.model.NamedValue;
import app.util.AppUtils;

public final class CategoriaDao extends BaseDao<NamedValue> {
    /**
     * True when at least one row's nome matches the bound name; no object is built, only the row
     * count is checked.
     */
    public final boolean existsWithName(String nomeCategoria) {
        DatabaseManager dbManager = new DatabaseManager(context);
        dbManager.open();
        Cursor cursor = dbManager.helper.getReadableDatabase().query("Categoria", columns, "nome = ?", new String[]{nomeCategoria}, null, null, null);
        boolean jaExiste = cursor.getCount() > 0;
        cursor.close();
        dbManager.close();
        return jaExiste;
    }

    public final ArrayList<NamedValue> getAll() {
        ArrayList<NamedValue> categorias = new ArrayList<>();
        DatabaseManager dbManager = new DatabaseManager(context);
        dbManager.open();
        // Sorted by nome; an empty table yields an empty list, never null.
        Cursor cursor = dbManager.helper.getReadableDatabase().query("Categoria", columns, null, null, null, null, "nome");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                categorias.add(this.cursorToCategoria(cursor));
            } while(cursor.moveToNext());
        }

        cursor.close();
        dbManager.close();
        return categorias;
    }

    /**
     * Returns the first row with this name, or null when there is none.
     */
    public final NamedValue findByNome(String nomeCategoria) {
        DatabaseManager dbManager = new DatabaseManager(context);
        dbManager.open();
        Cursor cursor = dbManager.helper.getReadableDatabase().query("Categoria", columns, "nome = ?", new String[]{nomeCategoria}, null, null, null);
        NamedValue categoria = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            categoria = this.cursorToCategoria(cursor);
        }

        cursor.close();
        dbManager.close();
        return categoria;
    }

    public final NamedValue save(NamedValue categoria) {
        ContentValues values = new ContentValues();
        values.put("nome", categoria.nome);
        values.put("cor", categoria.detail);
        DatabaseManager dbManager = new DatabaseManager(context);
        dbManager.open();
        // An id of 0 marks a new row: the row id that insert returns is stored back into the
        // object, and that id is -1 if the insert fails. Any other id updates that row, and
        // nothing changes when no row has that id.
        if (categoria.id == 0) {
            categoria.id = (int)dbManager.helper.getWritableDatabase().insert("Categoria", null, values);
        } else {
            dbManager.helper.getWritableDatabase().update("Categoria", values, "_id = ?", AppUtils.selectionArgs(categoria.id));
        }
        dbManager.close();
        return categoria;
    }

    public CategoriaDao(Context context) {
        super();
        columns = new String[]{"_id", "nome", "cor"};
        this.context = context;
    }

    public Context context;
    public String[] columns;

    /**
     * Reads each value by column name and passes cor as the third argument of the NamedValue
     * constructor.
     */
    public NamedValue cursorToCategoria(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String nome = cursor.getString(cursor.getColumnIndex("nome"));
        return new NamedValue(id, nome, cursor.getString(cursor.getColumnIndex("cor")));
    }
}
