/*
 * Maps rows of the Banco table to Banco objects and deletes them by id. Each call opens its own
 * DatabaseManager and closes it when the call is done.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import app.db.DatabaseManager;
import app.model.Banco;

public final class BancoDao extends BaseDao<Banco> {

    public final Context context;

    public Banco cursorToBanco(Cursor cursor) {
        Banco banco = new Banco();
        banco.id = cursor.getInt(cursor.getColumnIndex("_id"));
        banco.nome = cursor.getString(cursor.getColumnIndex("nome"));
        // Only a stored 1 reads as active; 0 or any other number gives false.
        banco.ativo = cursor.getInt(cursor.getColumnIndex("ativo")) == 1;
        return banco;
    }

    public final void remove(Banco banco) {
        DatabaseManager dbManager = new DatabaseManager(context);
        dbManager.open();
        dbManager.helper.getWritableDatabase().delete("Banco", "_id = ?", new String[]{String.valueOf(banco.id)});
        dbManager.close();
    }

    public BancoDao(Context context) {
        super();
        // These are the three columns that cursorToBanco reads by name, so a cursor built from
        // this list has every one it needs.
        columns = new String[]{"_id", "nome", "ativo"};
        this.context = context;
    }

    public String[] columns;
}
