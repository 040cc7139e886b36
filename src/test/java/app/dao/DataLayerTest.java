/*
 * Robolectric tests for the SQLite data layer. open() gets the handle from DatabaseManager, the
 * helpers insert rows either raw (card, invoice) or through FaturaItemDao (item), and each test
 * checks DAO queries against sums, dates and counts worked out from those rows. Two tests close
 * the handle, leave the file at an older schema version and reopen it through DatabaseManager, so
 * its upgrade path runs. Because db is reassigned there, every later helper call uses the upgraded
 * handle.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.DatabaseManager;
import app.model.Cartao;
import app.model.Conta;
import app.model.FaturaItem;
import app.model.Mes;
import app.model.Pagamento;
import app.model.Projecao;
import app.model.UserSignature;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Context context;
    private SQLiteDatabase db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        // Every helper and raw query in the tests uses this handle, so tests that reopen the
        // database must assign the new handle back to db.
        db = new DatabaseManager(context).open().database;
    }

    /**
     * Returns column 0 of the first row as an int. It is used both for COUNT(*) queries and to
     * read a single id value, and it expects the query to return at least one row.
     */
    private int count(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Only the name and due day vary; the limit is 1000 and melhorDia is 1. The row id from insert
     * is cast to int and used as cartaoId by the other helpers.
     */
    private int card(String nome, int diaVencimento) {
        ContentValues v = new ContentValues();
        v.put("nome", nome);
        v.put("limite", 1000.0);
        v.put("melhorDia", 1);
        v.put("diaVencimentoFatura", diaVencimento);
        return (int) db.insert("Cartao", null, v);
    }

    /**
     * pago is stored as 0 or 1, and the overdue checks read it to tell unpaid invoices from paid
     * ones.
     */
    private int invoice(int cartaoId, int mes, int ano, int pago) {
        ContentValues v = new ContentValues();
        v.put("cartaoId", cartaoId);
        v.put("pago", pago);
        v.put("mes", mes);
        v.put("ano", ano);
        return (int) db.insert("Fatura", null, v);
    }

    /**
     * Builds a single-installment item (1 of 1) on day 3 and inserts it through FaturaItemDao, so
     * the DAO's own insert logic runs. A null lojaId leaves loja null; any other value becomes a
     * Conta carrying only that id.
     */
    private void item(int faturaId, int cartaoId, int grupo, double valor, String descricao, Integer lojaId) {
        FaturaItem item = new FaturaItem();
        item.faturaId = faturaId;
        item.cartaoId = cartaoId;
        item.grupoCompra = grupo;
        item.valor = valor;
        item.descricao = descricao;
        item.numeroParcela = 1;
        item.totalParcelas = 1;
        item.dia = 3;
        item.categoria = "";
        item.anotacoes = "";
        item.loja = lojaId == null ? null : new Conta(lojaId, "", "", true);
        new FaturaItemDao(context).insertItem(item);
    }

    @Test
    public void freshDatabaseHasTablesAndSeeds() {
        assertEquals(5, count("SELECT COUNT(*) FROM Categoria"));
        assertEquals(4, count("SELECT COUNT(*) FROM Banco"));
        assertEquals(3, count("SELECT COUNT(*) FROM Bandeira"));
        assertEquals(1, count("SELECT COUNT(*) FROM Loja WHERE nome = ? AND ativo = 1",
                context.getString(com.lanrarix.R.string.nenhuma)));
        // 17 is the current schema version; the upgrade tests set 8 and 16 so that reopening runs
        // the steps from there.
        assertEquals(17, db.getVersion());
        assertEquals(1, count("SELECT COUNT(*) FROM sqlite_master WHERE name = 'UserSignature'"));
    }

    @Test
    public void olderDatabaseUpgradesItsColumnsAndSeeds() {
        // The handle is closed and the file deleted so that openOrCreateDatabase builds a bare
        // schema under the same name that DatabaseManager opens.
        db.close();
        context.deleteDatabase("cartaofacildb");
        SQLiteDatabase old = context.openOrCreateDatabase("cartaofacildb", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE Cartao (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, nome TEXT NOT NULL, limite REAL NOT NULL, bandeira TEXT, melhorDia INTEGER NOT NULL, diaVencimentoFatura INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE Fatura (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cartaoId INTEGER NOT NULL, pago INTEGER, mes INTEGER NOT NULL, ano INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE FaturaItem (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, grupoCompra INTEGER, faturaId INTEGER NOT NULL, cartaoId INTEGER, valor REAL, descricao TEXT, numeroParcela INTEGER, totalParcelas INTEGER, dia INTEGER NOT NULL, mesOriginalCompra INTEGER, anoOriginalCompra INTEGER)");
        old.execSQL("INSERT INTO Fatura (cartaoId, pago, mes, ano) VALUES (1, 0, 3, 2020)");
        // Version 8 marks this file as old, so the next DatabaseManager open upgrades it instead
        // of creating it.
        old.setVersion(8);
        old.close();

        db = new DatabaseManager(context).open().database;
        assertTrue(DatabaseManager.hasColumn(db, "FaturaItem", "lojaId"));
        assertTrue(DatabaseManager.hasColumn(db, "Cartao", "bancoId"));
        // The single Fatura row written before the upgrade must end up with tipoParcela 'VT' and
        // valorRealizado 0, which shows that existing rows are filled in by the upgrade.
        assertEquals(1, count("SELECT COUNT(*) FROM Fatura WHERE tipoParcela = 'VT' AND valorRealizado = 0"));
        assertEquals(1, count("SELECT COUNT(*) FROM Loja"));
        assertEquals(3, count("SELECT COUNT(*) FROM Bandeira"));
        assertEquals(4, count("SELECT COUNT(*) FROM Banco"));
    }

    @Test
    public void cardInvoiceValueDueDaysAndOverdueStatus() {
        CartaoDao dao = new CartaoDao(context);
        int id = card("Azul", 10);
        int fatura = invoice(id, 2, 2025, 0);
        item(fatura, id, 1, 100.0, "Mercado", null);
        item(fatura, id, 2, 50.5, "Farmácia", null);
        Cartao cartao = dao.findById(id);

        // Both items are on the February 2025 invoice, so 100.0 + 50.5 = 150.5; March has no
        // invoice and sums to 0.
        assertEquals(150.5, dao.getValorFatura(cartao, 2, 2025), 0.001);
        assertEquals(0.0, dao.getValorFatura(cartao, 3, 2025), 0.001);
        // The arguments are card, day, month and year: due day 10 minus day 6 gives 4.
        assertEquals(4, dao.getDiasParaVencimento(id, 6, 2, 2025));
        assertTrue(dao.isDueToday(id, 10, 2, 2025));
        // past its due day in the same month, and an unpaid invoice of an earlier month
        assertTrue(dao.isCardOverdue(id, 11, 2, 2025));
        assertFalse(dao.isCardOverdue(id, 9, 2, 2025));
        // On 1 May the February invoice is still unpaid, so the card counts as overdue.
        assertTrue(dao.isCardOverdue(id, 1, 5, 2025));
        // December of last year is still overdue in March
        int other = card("Verde", 10);
        // An unpaid November 2024 invoice makes the card overdue on 1 February 2025, across the
        // year boundary.
        invoice(other, 11, 2024, 0);
        assertTrue(dao.isCardOverdue(other, 1, 2, 2025));
        // A paid 2023 invoice is added, then every invoice of this card is marked paid, so none is
        // left unpaid and the card is no longer overdue.
        invoice(other, 11, 2023, 1);
        ContentValues paid = new ContentValues();
        paid.put("pago", 1);
        db.update("Fatura", paid, "cartaoId = ?", new String[]{String.valueOf(other)});
        assertFalse(dao.isCardOverdue(other, 1, 2, 2025));
    }

    @Test
    public void invoiceTotalsGroupsAndStoreGroups() {
        InvoiceDao invoices = new InvoiceDao(context);
        FaturaItemDao items = new FaturaItemDao(context);
        int id = card("Azul", 10);
        Projecao nova = new Projecao();
        nova.cartaoId = id;
        nova.mes = 4;
        nova.ano = 2025;
        nova.tipoParcela = "VT";
        invoices.insertInvoice(nova);
        assertTrue(invoices.hasInvoice(4, 2025, id));
        Projecao fatura = invoices.findInvoiceByCard(4, 2025, id);
        assertEquals(id, fatura.cartaoId);
        assertEquals(4, fatura.mes);
        assertEquals(2025, fatura.ano);

        // With no items yet the next group id is 1; after groups 7 and 8 it is the highest group
        // plus one, 9.
        assertEquals(1, invoices.nextGroupId());
        item(fatura.id, id, 7, 30.0, "Loja A", 1);
        item(fatura.id, id, 7, 20.0, "Loja A", 1);
        item(fatura.id, id, 8, -5.0, "Estorno", null);
        assertEquals(8 + 1, invoices.nextGroupId());
        // Group 7 holds 30 + 20 = 50, returned as a float.
        assertEquals(50.0f, invoices.sumGroupValue(7), 0.001f);
        // The negative item is subtracted: 30 + 20 - 5 = 45.
        assertEquals(45.0, invoices.sumInvoiceItems(fatura.id), 0.001);

        // Items are found through their invoice's month and year, so all three are in April and
        // none in May.
        assertEquals(3, items.getItemsByMonth(4, 2025).size());
        assertEquals(0, items.getItemsByMonth(5, 2025).size());
        assertEquals(3, items.getItemsByInvoice(fatura.id, id).size());

        // The two items with store 1 and the one without a store give two groups, and their totals
        // add up to the invoice total of 45.
        ArrayList<Mes> grupos = items.getStoreGroups(fatura);
        assertEquals(2, grupos.size());
        double total = 0;
        for (Mes mes : grupos) {
            total += mes.total;
        }
        assertEquals(45.0, total, 0.001);
    }

    @Test
    public void draftsAreListedInDateOrder() {
        DraftRepository drafts = new DraftRepository(context);
        int id = card("Azul", 10);
        Cartao cartao = new CartaoDao(context).findById(id);
        // The dates are stored with unpadded parts, and the month is one less than the month
        // shown: "2024-2-5" is listed as 05/03/2024, hence the description Março.
        String[][] rows = {{"Outubro", "2024-9-1"}, {"Março", "2024-2-5"}, {"Janeiro", "2023-11-20"}};
        for (String[] row : rows) {
            Pagamento draft = new Pagamento();
            draft.descricao = row[0];
            draft.valor = 10.0;
            draft.data = row[1];
            draft.cartao = cartao;
            drafts.saveDraft(draft);
        }
        // Drafts come back in ascending date order, 2023-11-20, 2024-2-5, 2024-9-1, not in the
        // order they were saved.
        ArrayList<Pagamento> list = drafts.listDrafts();
        assertEquals(3, list.size());
        assertEquals("Janeiro", list.get(0).descricao);
        assertEquals("Março", list.get(1).descricao);
        assertEquals("05/03/2024", list.get(1).data);
        assertEquals("Outubro", list.get(2).descricao);
        // The card is read back from the saved draft with the same id.
        assertEquals(id, list.get(2).cartao.id);
    }

    @Test
    public void anUpgradeMovesEachCardsFlagTextToItsFlagId() {
        int azul = card("Azul", 10);
        int verde = card("Verde", 10);
        // The flag is written as text into the old bandeira column; the upgrade must turn it into
        // the matching Bandeira row id.
        db.execSQL("UPDATE Cartao SET bandeira = 'Visa' WHERE _id = ?", new Object[] {azul});
        db.execSQL("UPDATE Cartao SET bandeira = 'Amex' WHERE _id = ?", new Object[] {verde});
        // Version 16 makes the reopen run only the 16 to 17 step.
        db.setVersion(16);
        db.close();
        db = new DatabaseManager(context).open().database;
        assertEquals(count("SELECT _id FROM Bandeira WHERE nome = 'Visa'"),
                count("SELECT bandeiraId FROM Cartao WHERE _id = ?", String.valueOf(azul)));
        assertEquals(count("SELECT _id FROM Bandeira WHERE nome = 'Amex'"),
                count("SELECT bandeiraId FROM Cartao WHERE _id = ?", String.valueOf(verde)));
        // Checks that the stored id is a real positive id, so the equality above cannot pass by
        // both sides being 0.
        assertTrue(count("SELECT bandeiraId FROM Cartao WHERE _id = ?", String.valueOf(verde)) > 0);
    }

    @Test
    public void categoryNameExists() {
        CategoriaDao dao = new CategoriaDao(context);
        // The seeded category name comes from string resources, so the check follows the active
        // locale.
        assertTrue(dao.existsWithName(context.getString(com.lanrarix.R.string.saude)));
        assertFalse(dao.existsWithName("Viagem"));
    }

    @Test
    public void signatureFlagsAreStoredAsBase64WithAOneMonthCache() {
        UserSignatureDao dao = new UserSignatureDao(context);
        // With no UserSignature row the DAO returns null.
        assertEquals(null, dao.loadSignature());
        // Each flag is stored as Base64 of the UTF-8 text, and the cache time as Base64 of a
        // number; "0" puts the cache time in the past.
        String no = Base64.encodeToString("false".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        String past = Base64.encodeToString("0".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        db.execSQL("INSERT INTO UserSignature (noAds, isPremiumMonthly, isPremiumYearly, validateCache) VALUES (?, ?, ?, ?)",
                new Object[]{no, no, no, past});
        assertFalse(dao.loadSignature().noAds);

        // Only noAds is rewritten: the raw isPremiumMonthly column must still hold the exact
        // string inserted above.
        dao.setNoAds(true);
        try (Cursor c = db.rawQuery("SELECT noAds, isPremiumMonthly FROM UserSignature", null)) {
            c.moveToFirst();
            assertEquals("true", new String(Base64.decode(c.getString(0), Base64.DEFAULT), StandardCharsets.UTF_8));
            assertEquals(no, c.getString(1));
        }
        UserSignature signature = dao.loadSignature();
        assertTrue(signature.noAds);
        assertFalse(signature.isPremiumMonthly);
        // The loaded validateCache must lie more than 28 days and at most 31 days plus one second
        // ahead of now, which leaves room for months of any length and for the time the test
        // itself takes.
        long month = 28L * 24 * 60 * 60 * 1000;
        long ahead = signature.validateCache.getTime() - System.currentTimeMillis();
        assertTrue(ahead > month && ahead <= 31L * 24 * 60 * 60 * 1000 + 1000);
    }
}
