/*
 * Deletes rows of the Bandeira table by id. The Categoria object is used only for its id, and a
 * DatabaseManager is opened and closed for each call.
 */
package app.dao;

import android.content.Context;

import app.db.DatabaseManager;
import app.model.Categoria;

public final class BandeiraDao extends BaseDao<Categoria> {

    public final Context context;

    public final void remove(Categoria bandeira) {
        DatabaseManager dbManager = new DatabaseManager(context);
        dbManager.open();
        dbManager.helper.getWritableDatabase().delete("Bandeira", "_id = ?", new String[]{String.valueOf(bandeira.id)});
        dbManager.close();
    }

    public BandeiraDao(Context context) {
        super();
        columns = new String[]{"_id", "nome", "ativo"};
        this.context = context;
    }

    public String[] columns;
}
