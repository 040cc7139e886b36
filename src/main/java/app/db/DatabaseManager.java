/*
 * Sets up and maintains the app's SQLite database. DatabaseHelper creates or migrates the schema
 * and seeds default rows, and DatabaseManager opens the database, resets it and offers small
 * schema checks. open() builds the helper and asks for a writable database, which makes
 * SQLiteOpenHelper run onCreate for a new file or onUpgrade for an older version, then onOpen. The
 * constructor stores the context in the static appContext, which the seeding code reads for
 * localized names, so a DatabaseManager must exist before the helper seeds anything. onUpgrade
 * probes sqlite_master before each change, so any step whose table or column is already present is
 * skipped.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.lanrarix.R;

import java.util.Random;

/**
 * Holds one helper and one database per instance. Both stay null until open() runs, so calling
 * close() first throws a NullPointerException.
 */
public class DatabaseManager {

	public DatabaseHelper helper;
	public SQLiteDatabase database;
	public Context context;
	/**
	 * Static, and overwritten by every constructor call. insertCategories, resetDatabase and the
	 * helper's onCreate and onUpgrade read it to resolve string resources, so they throw a
	 * NullPointerException if no DatabaseManager has been constructed yet.
	 */
	public static Context appContext;

	// Checks the table's CREATE statement in sqlite_master for the given column text.
	public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnToCheck) {
		// The LIKE pattern wraps the text in wildcards, so hasColumn(db, "Cartao", "bancoId")
		// searches for "%bancoId%" anywhere in the statement. COUNT(*) always yields exactly one
		// row, so moveToFirst and getInt(0) are valid even for a missing table, which gives 0 and
		// so false.
		Cursor c = db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = ? AND sql LIKE ?",
				new String[] {tableName, "%" + columnToCheck + "%"});
		c.moveToFirst();
		int columnQty = c.getInt(0);
		c.close();

		// ALTER TABLE ... ADD rewrites the stored CREATE text, so once onUpgrade adds a column,
		// this check returns true on every later run.
		return columnQty > 0;
	}

	public static boolean tableHasRows(SQLiteDatabase db, String tableName) {
		// Reads every row only to count them, and an empty table gives false. The table name is
		// concatenated rather than bound, because SQLite accepts bound parameters only for values,
		// not identifiers.
		Cursor cursor = db.rawQuery("SELECT * FROM "+ tableName, null);
		cursor.moveToFirst();
		int rowsQty = cursor.getCount();
		cursor.close();

		return rowsQty > 0;
	}

	public DatabaseManager(Context c) {
		context = c;
		appContext = c;
	}
	
	/**
	 * getWritableDatabase is where SQLiteOpenHelper runs onCreate or onUpgrade and then onOpen, so
	 * it throws if a migration statement fails. Returning this lets construction and opening
	 * chain, as in new DatabaseManager(c).open().
	 */
	public DatabaseManager open() {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		helper.close();
		database.close();
	}

	/**
	 * Deletes child rows before the rows they reference: Pagamento and FaturaItem before Fatura
	 * and Loja, and Rascunho and DespesaFixa before Cartao, Loja and Categoria. Cartao goes before
	 * Bandeira and Banco. On a connection where onOpen turned foreign keys on, deleting a
	 * referenced parent first would fail.
	 */
	public void resetDatabase(SQLiteDatabase db) {
		db.execSQL("DELETE FROM UserSignature");

		db.execSQL("DELETE FROM Pagamento");
		db.execSQL("DELETE FROM DespesaFixa");
		db.execSQL("DELETE FROM Email");
		db.execSQL("DELETE FROM Configuracoes");
		db.execSQL("DELETE FROM FaturaItem");
		db.execSQL("DELETE FROM Fatura");
		db.execSQL("DELETE FROM Rascunho");
		db.execSQL("DELETE FROM Cartao");
		db.execSQL("DELETE FROM Categoria");
		db.execSQL("DELETE FROM Loja");
		db.execSQL("DELETE FROM Bandeira");
		db.execSQL("DELETE FROM Banco");

		// Reseeds the same defaults as onCreate. AUTOINCREMENT keys keep counting after DELETE, so
		// the reseeded rows get new, higher _id values instead of restarting at 1.
		insertCategories(db);
		insertBanks(db);
		db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Visa', 1)");
		db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Mastercard', 1)");
		db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Elo', 1)");
		db.execSQL("INSERT INTO Loja (nome, ativo) VALUES (?, ?)",
				new Object[] {appContext.getResources().getString(R.string.nenhuma), 1});
	}

	/**
	 * Seeds four banks with habilitadoParaReceberSMS and ativo set to 1. onCreate always calls
	 * this, and onUpgrade calls it only when Banco is empty, so upgrades add no duplicates.
	 */
	public static void insertBanks(SQLiteDatabase db) {
		db.execSQL("INSERT INTO Banco (nome, habilitadoParaReceberSMS, numeroSMS, formulaSMS, ativo) VALUES" +
				" ('Banco do Brasil', 1, '4004-0001', 'formula', 1)");
		db.execSQL("INSERT INTO Banco (nome, habilitadoParaReceberSMS, numeroSMS, formulaSMS, ativo) VALUES" +
				" ('Bradesco', 1, '123', 'formula', 1)");
		db.execSQL("INSERT INTO Banco (nome, habilitadoParaReceberSMS, numeroSMS, formulaSMS, ativo) VALUES" +
				" ('Santander', 1, '123', 'formula', 1)");
		db.execSQL("INSERT INTO Banco (nome, habilitadoParaReceberSMS, numeroSMS, formulaSMS, ativo) VALUES" +
				" ('Caixa', 1, '123', 'CAIXA Informa: Compra aprovada no(a) JOANA PEREIRA, R$ 25,00, 01/04 as 17:55, cartao MASTERCARD final 1549.', 1)");
	}

	// Default categories, each with a random color stored as text.
	public static void insertCategories(SQLiteDatabase db) {
		Random rnd = new Random();
		// Color.rgb packs full alpha with the three channels into one int, and nextInt(255) gives
		// 0 to 254 per channel. For example, rgb(0, 0, 0) is 0xFF000000, which is stored as the
		// text "-16777216".
		int cor = Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));

		db.execSQL("INSERT INTO Categoria (nome, cor) VALUES (?, ?)",
				new Object[] {appContext.getResources().getString(R.string.supermercado), String.valueOf(cor)});

		// A new color is drawn before each insert, so the five categories usually differ, but
		// nothing stops two from matching.
		cor = Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
		db.execSQL("INSERT INTO Categoria (nome, cor) VALUES (?, ?)",
				new Object[] {appContext.getResources().getString(R.string.restaurante), String.valueOf(cor)});

		cor = Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
		db.execSQL("INSERT INTO Categoria (nome, cor) VALUES (?, ?)",
				new Object[] {appContext.getResources().getString(R.string.roupas), String.valueOf(cor)});

		cor = Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
		db.execSQL("INSERT INTO Categoria (nome, cor) VALUES (?, ?)",
				new Object[] {appContext.getResources().getString(R.string.saude), String.valueOf(cor)});

		cor = Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
		db.execSQL("INSERT INTO Categoria (nome, cor) VALUES (?, ?)",
				new Object[] {appContext.getResources().getString(R.string.entretenimento), String.valueOf(cor)});
	}

	/**
	 * Opens the database at schema version 17. SQLiteOpenHelper compares that number with the
	 * version stored in the file to choose between onCreate and onUpgrade.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		public Context context;

		public DatabaseHelper(Context context) {
			// Raising the version number is what triggers onUpgrade on installed copies, and
			// onUpgrade receives this number as newVersion.
			super(context, "cartaofacildb", null, 17);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Builds the full current schema with the same CREATE statements that onUpgrade runs
			// first, so a table added in one place also needs to be added in the other.
			db.execSQL("CREATE TABLE IF NOT EXISTS Bandeira (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome " +
					"TEXT NOT NULL, ativo INTEGER)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Banco (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome " +
					"TEXT NOT NULL, habilitadoParaReceberSMS INTEGER, numeroSMS TEXT, formulaSMS TEXT, ativo " +
					"INTEGER)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Cartao (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome TEXT NOT" +
					" NULL, limite REAL NOT NULL, bandeira TEXT, melhorDia INTEGER NOT NULL, diaVencimentoFatura INTEGER NOT" +
					" NULL, idCartaoTitular INTEGER, tipoFechamentoFixo INTEGER, bandeiraId INTEGER, bancoId INTEGER, " +
					"FOREIGN KEY(bandeiraId) REFERENCES Bandeira(_id), FOREIGN KEY(bancoId) REFERENCES Banco(_id));");

			db.execSQL("CREATE TABLE IF NOT EXISTS Loja (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome TEXT NOT" +
					" NULL, observacoes TEXT, ativo INTEGER NOT NULL);");

			db.execSQL("CREATE TABLE IF NOT EXISTS Fatura (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, cartaoId INTEGER NOT NULL, pago " +
					"INTEGER, mes INTEGER NOT NULL, ano INTEGER NOT NULL, valorRealizado REAL, tipoParcela TEXT, dataPagamento TEXT);");

			db.execSQL("CREATE TABLE IF NOT EXISTS FaturaItem (_id INTEGER NOT " +
					"NULL PRIMARY KEY AUTOINCREMENT, grupoCompra INTEGER, " +
					"faturaId INTEGER NOT NULL, cartaoId INTEGER, valor REAL, " +
					"descricao TEXT, numeroParcela INTEGER, totalParcelas INTEGER, " +
					"dia INTEGER NOT NULL, mesOriginalCompra INTEGER, anoOriginalCompra INTEGER, categoria TEXT, " +
					"anotacoes TEXT, lojaId INTEGER, FOREIGN KEY(lojaId) REFERENCES Loja(_id));");

			db.execSQL("CREATE TABLE IF NOT EXISTS Configuracoes (parametro TEXT, " +
					"valor TEXT);");

			db.execSQL("CREATE TABLE IF NOT EXISTS Categoria (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, nome TEXT NOT NULL, cor TEXT);");

			db.execSQL("CREATE TABLE IF NOT EXISTS Email (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, email TEXT NOT NULL);");

			db.execSQL("CREATE TABLE IF NOT EXISTS Rascunho(_id INTEGER NOT NULL PRIMARY KEY" +
					" AUTOINCREMENT, descricao TEXT NOT NULL, valor REAL NOT NULL, data TEXT NOT NULL," +
					" anotacoes TEXT, idCartao INTEGER NOT NULL, FOREIGN KEY(idCartao) REFERENCES" +
					" Cartao(_id));");

            db.execSQL("CREATE TABLE IF NOT EXISTS DespesaFixa (_id INTEGER NOT NULL " +
                    "PRIMARY KEY AUTOINCREMENT, cartaoId INTEGER NOT NULL, valor REAL NOT NULL, descricao TEXT NOT NULL," +
                    " diaVencimento INTEGER NOT NULL, categoriaId TEXT, anotacoes TEXT, lojaId INTEGER, ativo INTEGER NOT NULL," +
					" diaLancamentoDespesa INTEGER, qtdeMesesParaRepetir INTEGER, qtdeMesesQueRepetiu INTEGER," +
					" repetirTodoMes INTEGER," +
					" FOREIGN KEY(lojaId) REFERENCES Loja(_id), FOREIGN KEY(cartaoId) REFERENCES Cartao(_id), FOREIGN KEY(categoriaId) REFERENCES" +
                    " Categoria(_id));");

            db.execSQL("CREATE TABLE IF NOT EXISTS Pagamento (_id INTEGER NOT NULL " +
                    "PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, valor REAL NOT NULL, " +
                    "faturaId INTEGER NOT NULL, FOREIGN KEY(faturaId) REFERENCES Fatura(_id))");

            db.execSQL("CREATE TABLE IF NOT EXISTS UserSignature (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, noAds TEXT NOT NULL, isPremiumMonthly TEXT NOT NULL," +
					" isPremiumYearly TEXT NOT NULL, validateCache TEXT NOT NULL)");

			// Seeding runs here, before onOpen enables foreign keys. Loja gets one row whose name
			// comes from R.string.nenhuma through appContext.
			insertCategories(db);
			insertBanks(db);
			db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Visa', 1)");
			db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Mastercard', 1)");
			db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Elo', 1)");
			db.execSQL("INSERT INTO Loja (nome, ativo) VALUES (?, ?)",
					new Object[] {appContext.getResources().getString(R.string.nenhuma), 1});

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// IF NOT EXISTS makes each of these a no-op for a table already present. Only tables
			// missing from the old version are created here, already with every current column,
			// and existing tables get their new columns from the probes below.
			db.execSQL("CREATE TABLE IF NOT EXISTS Bandeira (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome " +
					"TEXT NOT NULL, ativo INTEGER)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Banco (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome " +
					"TEXT NOT NULL, habilitadoParaReceberSMS INTEGER, numeroSMS TEXT, formulaSMS TEXT, ativo " +
					"INTEGER)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Cartao (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome TEXT NOT" +
					" NULL, limite REAL NOT NULL, bandeira TEXT, melhorDia INTEGER NOT NULL, diaVencimentoFatura INTEGER NOT" +
					" NULL, idCartaoTitular INTEGER, tipoFechamentoFixo INTEGER, bandeiraId INTEGER, bancoId INTEGER, " +
					"FOREIGN KEY(bandeiraId) REFERENCES Bandeira(_id), FOREIGN KEY(bancoId) REFERENCES Banco(_id));");

			db.execSQL("CREATE TABLE IF NOT EXISTS Fatura (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, cartaoId INTEGER NOT NULL, pago " +
					"INTEGER, mes INTEGER NOT NULL, ano INTEGER NOT NULL, valorRealizado REAL, tipoParcela TEXT, dataPagamento TEXT);");

			db.execSQL("CREATE TABLE IF NOT EXISTS Loja (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome TEXT NOT" +
					" NULL, observacoes TEXT, ativo INTEGER NOT NULL);");

			db.execSQL("CREATE TABLE IF NOT EXISTS FaturaItem (_id INTEGER NOT " +
					"NULL PRIMARY KEY AUTOINCREMENT, grupoCompra INTEGER, " +
					"faturaId INTEGER NOT NULL, cartaoId INTEGER, valor REAL, " +
					"descricao TEXT, numeroParcela INTEGER, totalParcelas INTEGER, " +
					"dia INTEGER NOT NULL, mesOriginalCompra INTEGER, anoOriginalCompra INTEGER, categoria TEXT, " +
					"anotacoes TEXT, lojaId INTEGER, FOREIGN KEY(lojaId) REFERENCES Loja(_id));");

			db.execSQL("CREATE TABLE IF NOT EXISTS Configuracoes (parametro TEXT, " +
					"valor TEXT);");

			db.execSQL("CREATE TABLE IF NOT EXISTS Categoria (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, nome TEXT NOT NULL, cor TEXT);");

			db.execSQL("CREATE TABLE IF NOT EXISTS Email (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, email TEXT NOT NULL);");

			db.execSQL("CREATE TABLE IF NOT EXISTS Rascunho(_id INTEGER NOT NULL PRIMARY KEY" +
					" AUTOINCREMENT, descricao TEXT NOT NULL, valor REAL NOT NULL, data TEXT NOT NULL," +
					" anotacoes TEXT, idCartao INTEGER NOT NULL, FOREIGN KEY(idCartao) REFERENCES" +
					" Cartao(_id));");

			db.execSQL("CREATE TABLE IF NOT EXISTS DespesaFixa (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, cartaoId INTEGER NOT NULL, valor REAL NOT NULL, descricao TEXT NOT NULL," +
					" diaVencimento INTEGER NOT NULL, categoriaId TEXT, anotacoes TEXT, lojaId INTEGER, ativo INTEGER NOT NULL," +
					" diaLancamentoDespesa INTEGER, qtdeMesesParaRepetir INTEGER, qtdeMesesQueRepetiu INTEGER," +
					" repetirTodoMes INTEGER," +
					" FOREIGN KEY(lojaId) REFERENCES Loja(_id), FOREIGN KEY(cartaoId) REFERENCES Cartao(_id), FOREIGN KEY(categoriaId) REFERENCES" +
					" Categoria(_id));");

			db.execSQL("CREATE TABLE IF NOT EXISTS Pagamento (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, valor REAL NOT NULL, " +
					"faturaId INTEGER NOT NULL, FOREIGN KEY(faturaId) REFERENCES Fatura(_id))");

			db.execSQL("CREATE TABLE IF NOT EXISTS UserSignature (_id INTEGER NOT NULL " +
					"PRIMARY KEY AUTOINCREMENT, noAds TEXT NOT NULL, isPremiumMonthly TEXT NOT NULL," +
					" isPremiumYearly TEXT NOT NULL, validateCache TEXT NOT NULL)");

			// Runs only when the target version is 9. It sets the senha preference to empty and
			// utilizarSenha to false in the default shared preferences.
			if(newVersion == 9){
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("senha", "");
				editor.putBoolean("utilizarSenha", false);
				editor.commit();
			}

            db.execSQL("CREATE TABLE IF NOT EXISTS Categoria (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome TEXT NOT NULL); ");

            // Each probe follows one pattern: count the sqlite_master rows whose CREATE text
            // contains the column definition, and on 0 add the column and backfill it. The
            // backfill is needed because ALTER TABLE ADD leaves existing rows NULL; here categoria
            // becomes '', valorRealizado 0 and tipoParcela 'VT'.
            Cursor cFaturaItem =  db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = 'FaturaItem' AND sql LIKE '%categoria TEXT%'", null);
            cFaturaItem.moveToFirst();
            int qtdeColunasCategoria = cFaturaItem.getInt(0);

            if (qtdeColunasCategoria == 0){
                db.execSQL("ALTER TABLE FaturaItem ADD categoria TEXT");
                db.execSQL("UPDATE FaturaItem SET categoria = ''");
            }

            cFaturaItem.close();

            Cursor cFaturaValorRealizado =  db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = 'Fatura' AND sql LIKE '%valorRealizado REAL%'", null);
            cFaturaValorRealizado.moveToFirst();
            int qtdeColunasValorRealizado = cFaturaValorRealizado.getInt(0);

            if (qtdeColunasValorRealizado == 0){
                db.execSQL("ALTER TABLE Fatura ADD valorRealizado REAL");
                db.execSQL("UPDATE Fatura SET valorRealizado = 0");
            }

            cFaturaValorRealizado.close();

            Cursor cFaturaTipoParcela =  db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = 'Fatura' AND sql LIKE '%tipoParcela TEXT%'", null);
            cFaturaTipoParcela.moveToFirst();
            int qtdeColunasTipoParcela = cFaturaTipoParcela.getInt(0);

            if (qtdeColunasTipoParcela == 0){
                db.execSQL("ALTER TABLE Fatura ADD tipoParcela TEXT");
                db.execSQL("UPDATE Fatura SET tipoParcela = 'VT'");
            }

            cFaturaTipoParcela.close();

            db.execSQL("CREATE TABLE IF NOT EXISTS Email (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, email TEXT NOT NULL); ");

            Cursor cCartao =  db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = 'Cartao' AND sql LIKE '%idCartaoTitular INTEGER%'", null);
            cCartao.moveToFirst();
            int qtdeColunasCartaoTitular= cCartao.getInt(0);

            // Existing cards get idCartaoTitular 0.
            if(qtdeColunasCartaoTitular == 0){
                db.execSQL("ALTER TABLE Cartao ADD idCartaoTitular INTEGER");
                db.execSQL("UPDATE Cartao SET idCartaoTitular = 0");
            }

            cCartao.close();

            Cursor cCategoria = db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = 'Categoria' AND sql LIKE '%cor TEXT%'", null);
            cCategoria.moveToFirst();
            int qtdeColunasCategoriaCor = cCategoria.getInt(0);

            // Adding cor gives each existing category its own random color, encoded the same way
            // as in insertCategories.
            if(qtdeColunasCategoriaCor == 0){
                db.execSQL("ALTER TABLE Categoria ADD cor TEXT");

                Cursor cCategorias = db.rawQuery("SELECT _id FROM Categoria", null);
                Random rnd = new Random();

                // The count check keeps moveToFirst and getInt off an empty cursor, and the
                // do-while then visits each row once.
                if(cCategorias.getCount() > 0){
                    cCategorias.moveToFirst();

                    do{
                        int cor = Color.rgb(rnd.nextInt(255),rnd.nextInt(255),rnd.nextInt(255));
                        db.execSQL("UPDATE Categoria SET cor = '"+ String.valueOf(cor) +"' where _id = " + String.valueOf(cCategorias.getInt(0)));
                    }while(cCategorias.moveToNext());
                }

                cCategorias.close();
            }

            cCategoria.close();

            Cursor cFaturaAnotacoes =  db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = 'FaturaItem' AND sql LIKE '%anotacoes TEXT%'", null);
            cFaturaAnotacoes.moveToFirst();
            int qtdeColunasAnotacoes= cFaturaAnotacoes.getInt(0);

            if(qtdeColunasAnotacoes == 0){
                db.execSQL("ALTER TABLE FaturaItem ADD anotacoes TEXT");
                db.execSQL("UPDATE FaturaItem SET anotacoes = ''");
            }

            cFaturaAnotacoes.close();

            Cursor cRascunhoAnotacoes =  db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = 'Rascunho' AND sql LIKE '%anotacoes TEXT%'", null);
            cRascunhoAnotacoes.moveToFirst();
            int qtdeColunasAnotacoesRascunho = cRascunhoAnotacoes.getInt(0);

            if(qtdeColunasAnotacoesRascunho == 0){
                db.execSQL("ALTER TABLE Rascunho ADD anotacoes TEXT");
                db.execSQL("UPDATE Rascunho SET anotacoes = ''");
            }

            cRascunhoAnotacoes.close();

            Cursor cCartaoTipoFechamento = db.rawQuery("SELECT COUNT(*) AS total FROM sqlite_master WHERE name = 'Cartao' AND sql LIKE '%tipoFechamentoFixo INTEGER%'", null);
            cCartaoTipoFechamento.moveToFirst();
            int qtdeColunasTipoFechamento = cCartaoTipoFechamento.getInt(0);

            // Existing cards get tipoFechamentoFixo 1.
            if (qtdeColunasTipoFechamento == 0){
                db.execSQL("ALTER TABLE Cartao ADD tipoFechamentoFixo INTEGER");
                db.execSQL("UPDATE Cartao SET tipoFechamentoFixo = 1");
            }

            cCartaoTipoFechamento.close();

			Cursor cFaturaItemLojaId = db.rawQuery("SELECT COUNT(*) AS total FROM " +
					"sqlite_master WHERE name = 'FaturaItem' AND sql LIKE '%lojaId INTEGER%'", null);
			cFaturaItemLojaId.moveToFirst();
			int qtdeColunasLojaId = cFaturaItemLojaId.getInt(0);

			// lojaId and, below, dataPagamento are added without a backfill, so existing rows keep
			// NULL.
			if (qtdeColunasLojaId == 0){
				db.execSQL("ALTER TABLE FaturaItem ADD lojaId INTEGER NULL REFERENCES Loja(_id)");
			}

			cFaturaItemLojaId.close();

            Cursor cFaturaDtPagamento = db.rawQuery("SELECT COUNT(*) AS total FROM " +
                    "sqlite_master WHERE name = 'Fatura' AND sql LIKE '%dataPagamento TEXT%'", null);
            cFaturaDtPagamento.moveToFirst();
            int qtdeColunasDtPagamento = cFaturaDtPagamento.getInt(0);

            if (qtdeColunasDtPagamento == 0){
                db.execSQL("ALTER TABLE Fatura ADD dataPagamento TEXT");
            }

            cFaturaDtPagamento.close();

			Cursor cFirstStore = db.rawQuery("SELECT COUNT(*) AS total FROM Loja", null);
			cFirstStore.moveToFirst();
			int qtdeLojas = cFirstStore.getInt(0);

			// Seeds the default Loja only when the table is empty, so rerunning the upgrade adds
			// no duplicate.
			if(qtdeLojas == 0){
				db.execSQL("INSERT INTO Loja (nome, ativo) VALUES (?, ?)",
						new Object[] {appContext.getResources().getString(R.string.nenhuma), 1});
			}

			cFirstStore.close();

			// From here on the probes use hasColumn, which matches the bare column name instead of
			// the name plus its type.
			if(!hasColumn(db, "Cartao", "bandeiraId")){
				db.execSQL("ALTER TABLE Cartao ADD bandeiraId INTEGER NULL REFERENCES Bandeira(_id)");
			}

			if(!hasColumn(db, "Cartao", "bancoId")){
				db.execSQL("ALTER TABLE Cartao ADD bancoId INTEGER NULL REFERENCES Banco(_id)");
			}

			// Inserts the three default flags only when Bandeira is empty.
			if(!tableHasRows(db, "Bandeira")){
				db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Visa', 1)");
				db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Mastercard', 1)");
				db.execSQL("INSERT INTO Bandeira (nome, ativo) VALUES ('Elo', 1)");
			}

			// Each card's bandeira text moves to its bandeiraId (a name not listed yet becomes a
			// flag), and only then is the text cleared.
			db.execSQL("INSERT INTO Bandeira (nome, ativo) SELECT DISTINCT bandeira, ? FROM Cartao WHERE bandeiraId IS NULL " +
					"AND bandeira <> ? AND bandeira <> ? AND bandeira NOT IN (SELECT nome FROM Bandeira)", new Object[] {1, "", "nenhuma"});
			// For example, a card whose bandeira is 'Visa' gets no new flag row and takes the
			// smallest _id named Visa. A card with a name not yet listed is first inserted above,
			// then mapped here. Cards whose text is NULL fail both comparisons and are left
			// unmapped.
			db.execSQL("UPDATE Cartao SET bandeiraId = (SELECT MIN(_id) FROM Bandeira WHERE nome = Cartao.bandeira) " +
					"WHERE bandeiraId IS NULL AND bandeira <> ? AND bandeira <> ?", new Object[] {"", "nenhuma"});
			// Clears the text on every card, so a later upgrade finds nothing left to migrate.
			// Cards whose text was '' or 'nenhuma' keep a NULL bandeiraId.
			db.execSQL("UPDATE Cartao SET bandeira = ''");

			if(!tableHasRows(db, "Banco")){
				insertBanks(db);
			}

			// Runs only when upgrading to version 12 and at least one card exists. It sets three
			// flags to false in a private preferences file, and each commit writes the pending
			// edits synchronously.
			if(newVersion == 12) {
				Cursor cCartoes = db.rawQuery("SELECT _id FROM Cartao", null);
				int cardQty = cCartoes.getCount();

				if(cardQty > 0){
					SharedPreferences sharedPreferences = context.getSharedPreferences("CartaoFacilPreferences",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("IsFirstTimeLaunch", false);
					editor.commit();

					editor.putBoolean("MostrarShowCaseViewTelaInicial", false);
					editor.commit();

					editor.putBoolean("MostrarShowCaseViewPrimeiroCartao", false);
					editor.commit();
				}
			}

			// The DespesaFixa columns are added as nullable with no backfill, so existing rows
			// read NULL until the app writes them.
			if(!hasColumn(db, "DespesaFixa", "diaLancamentoDespesa")){
				db.execSQL("ALTER TABLE DespesaFixa ADD diaLancamentoDespesa INTEGER NULL");
			}

			if(!hasColumn(db, "DespesaFixa", "qtdeMesesParaRepetir")){
				db.execSQL("ALTER TABLE DespesaFixa ADD qtdeMesesParaRepetir INTEGER NULL");
			}

			if(!hasColumn(db, "DespesaFixa", "qtdeMesesQueRepetiu")){
				db.execSQL("ALTER TABLE DespesaFixa ADD qtdeMesesQueRepetiu INTEGER NULL");
			}

			if(!hasColumn(db, "DespesaFixa", "repetirTodoMes")){
				db.execSQL("ALTER TABLE DespesaFixa ADD repetirTodoMes INTEGER NULL");
			}
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);

			if (!db.isReadOnly()) {
				db.execSQL("PRAGMA foreign_keys=ON;");
			}
		}
	}
}
