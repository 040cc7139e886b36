/*
 * Keeps key/value settings in the Configuracoes table. saveParametro writes each one, opening and
 * closing a DatabaseManager for the call.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;

import app.db.DatabaseManager;

public final class ConfiguracaoDao {
    // Updates the parameter when it already exists, otherwise inserts it
    public final void saveParametro(String parametro, String valor) {
        ContentValues conteudo = new ContentValues();
        conteudo.put("parametro", parametro);
        conteudo.put("valor", valor);
        DatabaseManager dbManager = new DatabaseManager(context);
        dbManager.open();
        // This lookup decides between update and insert, so saving the same parametro twice leaves
        // one row with the latest valor.
        if (dbManager.helper.getReadableDatabase().query("Configuracoes", columns, "parametro = ?", new String[]{parametro}, null, null, null).getCount() > 0) {
            dbManager.helper.getWritableDatabase().update("Configuracoes", conteudo, "parametro = ?", new String[]{parametro});
        } else {
            dbManager.helper.getWritableDatabase().insert("Configuracoes", null, conteudo);
        }
        dbManager.close();
    }

    public ConfiguracaoDao(Context context) {
        super();
        columns = new String[]{"parametro", "valor"};
        this.context = context;
    }

    public Context context;
    public String[] columns;
}
