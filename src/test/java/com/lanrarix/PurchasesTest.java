/*
 * Robolectric tests of card purchases, invoices, invoice items and payments, driven through the
 * screens and checked against the SQLite tables. signedInWithACard signs a user in and inserts one
 * card with a limit of 1000, best day 10 and due day 20; purchases() adds two invoices and three
 * items to it. Each test clicks through the screens, takes the started intent from the shadow
 * activity and builds the next activity from it, handing results back with receiveResult. idle
 * waits for the AsyncTask work behind the screens, and count and sum read the outcome straight
 * from the database.
 */
package com.lanrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.lanrarix.view.SucessoNovaCompraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /**
     * Connection opened in setup, used to seed rows and to check them after each step.
     */
    SQLiteDatabase db;
    /**
     * Row id of the card inserted in setup; invoice and item write it into every row, and
     * theTotalRowShowsTheInvoicesOfAllCardsByMonth swaps it briefly to seed a second card.
     */
    int cardId;

    /** Runs the main looper until the screens' background tasks (AsyncTask) have all come back. */
    static void idle() throws InterruptedException {
        // AsyncTask's shared pool, checked below for running and queued tasks.
        java.util.concurrent.ThreadPoolExecutor pool =
                (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // At least five passes are made before stopping, so tasks posted only after the first
            // passes are still seen. After that it stops as soon as the pool is empty and the
            // looper has nothing due, or after 250 passes (about 5 s).
            if (i >= 5 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle()) break;
            Thread.sleep(20);
        }
        // One last pass runs whatever the final task posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signedInWithACard() throws Exception {
        // The user is signed in and marked verified before any screen is built.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("buyer6@test.example", "secret6");
        FirebaseAuth.markVerified("buyer6@test.example");
        db = new DatabaseManager(RuntimeEnvironment.getApplication()).open().database;
        ContentValues v = new ContentValues();
        v.put("nome", "Cartao Azul");
        // A limit of 1000: the over-limit tests save 1500 and 2000 against it.
        v.put("limite", 1000.0);
        v.put("melhorDia", 10);
        v.put("diaVencimentoFatura", 20);
        v.put("idCartaoTitular", 0);
        v.put("tipoFechamentoFixo", 1);
        // insert returns the new row id as a long, cast here to int.
        cardId = (int) db.insert("Cartao", null, v);
    }

    /**
     * Returns the first column of the first row, for COUNT(*) or a single-value select; pago uses
     * it to read the paid flag. An empty result would make getInt throw.
     */
    int count(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * The same for a double value, used with SUM.
     */
    double sum(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getDouble(0);
        }
    }

    /** Main (the screen after the PIN) with the cards list; returns the first card row. */
    MainActivity main() throws Exception {
        // setup() creates, starts and resumes Main; idle lets the card list load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    View cardRow(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.lista);
        // measure(0, 0) asks for an unspecified size both ways, and the layout gives the list a
        // screen-sized box, so its rows are created; position 0 is the card from setup.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        idle();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The card's new-purchase button opens AddFatura: built with the intent it starts. */
    AddFatura newPurchase() throws Exception {
        MainActivity main = main();
        cardRow(main).findViewById(R.id.btnNovaCompra).performClick();
        idle();
        // The new-purchase button starts AddFatura for a result; its intent also checks that the
        // button opened the right screen.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The same start is also queued as a plain started activity; popping it here keeps it out
        // of later getNextStartedActivity checks.
        shadowOf(main).getNextStartedActivity();
        assertEquals(AddFatura.class.getName(), intent.getComponent().getClassName());
        AddFatura add = Robolectric.buildActivity(AddFatura.class, intent).setup().get();
        idle();
        return add;
    }

    void pickDate(AddFatura add, int year, int month, int day) throws Exception {
        // Clicking the date field opens a DatePickerDialog; updateDate takes months counted from
        // 0.
        add.dataCompra.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void newPurchaseInInstalmentsSavesOneItemPerMonthAndShowsThem() throws Exception {
        AddFatura add = newPurchase();
        add.descricao.setText("Geladeira");
        // With the mask on, typed digits are read as cents: "10000" is 100.00.
        add.valor.setText("10000");
        assertEquals(100.0f, add.valor.getValor(), 0.001);
        pickDate(add, 2026, 10, 15);
        // Month index 10 is the eleventh month, shown as 11 in the field.
        assertEquals("15/11/2026", add.dataCompra.getText().toString());
        add.parceladoSwitch.setChecked(true);
        // 100.00 in 3 instalments: 33.33 + 33.33 + 33.34, the last one carrying the cent left over
        // by rounding.
        add.parcelasField.setText("3");
        add.salvarButton.performClick();
        idle();

        Intent success = shadowOf(add).getNextStartedActivity();
        assertEquals(SucessoNovaCompraActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(3, count("SELECT COUNT(*) FROM FaturaItem WHERE descricao='Geladeira'"));
        // bought on the 15th, best day 10: first instalment on December's bill, then across the year end
        assertEquals(1, count("SELECT COUNT(*) FROM FaturaItem i JOIN Fatura f ON f._id=i.faturaId WHERE f.mes=11 AND f.ano=2026 AND i.numeroParcela=1 AND i.valor=33.33"));
        // Month 0 of the next year: the instalments carry across the year end.
        assertEquals(1, count("SELECT COUNT(*) FROM FaturaItem i JOIN Fatura f ON f._id=i.faturaId WHERE f.mes=0 AND f.ano=2027 AND i.numeroParcela=2"));
        assertEquals(1, count("SELECT COUNT(*) FROM FaturaItem i JOIN Fatura f ON f._id=i.faturaId WHERE f.mes=1 AND f.ano=2027 AND i.numeroParcela=3 AND i.valor=33.34"));
        // The success screen is built from the intent AddFatura started; its list holds the three
        // instalments.
        SucessoNovaCompraActivity done = Robolectric.buildActivity(SucessoNovaCompraActivity.class, success).setup().get();
        idle();
        RecyclerView rows = findRecycler(done.getWindow().getDecorView());
        assertNotNull(rows);
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void amountWithoutTheMaskTakesADecimalPointFirst() throws Exception {
        // Turns the currency mask off, so the amount is read as typed instead of as cents.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("habilitarMascaraCampoMoeda", false).commit();
        AddFatura add = newPurchase();
        // A lone "." is 0, and ".5" is read with the point as the decimal separator, 0.5.
        add.valor.setText(".");
        assertEquals(0f, add.valor.getValor(), 0.001);
        add.valor.setText(".5");
        assertEquals(0.5f, add.valor.getValor(), 0.001);
    }

    /** Opens a picker's sheet (the field's click) and returns its root view. */
    View sheet(AddFatura add, View field, String tag) throws Exception {
        // The click shows a DialogFragment under tag; idle lets the fragment manager commit it so
        // that findFragmentByTag finds it.
        field.performClick();
        idle();
        androidx.fragment.app.DialogFragment f =
                (androidx.fragment.app.DialogFragment) add.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; null when there is
     * none.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = withText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void pickersWithNewCategoryAndNewStoreCreditPerInstalmentValue() throws Exception {
        AddFatura add = newPurchase();
        add.descricao.setText("Estorno loja");
        // category picked from the sheet
        View cats = sheet(add, add.categoriaSelector, "categoria");
        RecyclerView catList = findRecycler(cats);
        // Lays out the sheet's list so that its category rows exist.
        catList.measure(0, 0);
        catList.layout(0, 0, 1080, 1920);
        // The first category the screen offers; the test clicks the parent of its TextView as the
        // row.
        String picked = add.getCategorias().get(0).nome;
        View row = withText(cats, picked);
        ((View) row.getParent()).performClick();
        idle();
        assertEquals(picked, add.getCategoria());
        // "new category" opens the category form; its result comes back selected
        sheet(add, add.categoriaSelector, "categoria").findViewById(R.id.btnAddItem).performClick();
        idle();
        // The category form is started with request code 1. Its result is handed back by hand with
        // receiveResult, because activities the test builds itself exchange no results.
        org.robolectric.shadows.ShadowActivity.IntentForResult catForm = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(1, catForm.requestCode);
        Activity categoria = Robolectric.buildActivity(com.lanrarix.activity.TelaAddCategoria.class, catForm.intent).setup().get();
        idle();
        ((TextInputLayout) categoria.findViewById(R.id.input_edtNome)).getEditText().setText("Viagem");
        idle();
        categoria.findViewById(R.id.btnSalvar).performClick();
        idle();
        // Result code and intent taken from the form after it saved.
        shadowOf(add).receiveResult(catForm.intent, shadowOf(categoria).getResultCode(), shadowOf(categoria).getResultIntent());
        idle();
        assertEquals("Viagem", add.getCategoria());
        assertEquals("Viagem", add.categoriaSelector.getText().toString());
        // "Viagem" is kept: the credit items saved at the end must carry this category.
        String first = add.getCategoria();
        // "new store" opens the store form; its result comes back selected
        View stores = sheet(add, add.lojaSelector, "loja");
        stores.findViewById(R.id.btnAddItem).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult form = shadowOf(add).getNextStartedActivityForResult();
        // The store form is started with request code 2.
        assertEquals(2, form.requestCode);
        Activity lojaForm = Robolectric.buildActivity(com.lanrarix.activity.TelaAddLoja.class, form.intent).setup().get();
        idle();
        ((TextView) lojaForm.findViewById(R.id.edtNome)).setText("Loja Nova");
        lojaForm.findViewById(R.id.btnSalvar).performClick();
        idle();
        // isFinishing shows that the form ended after saving, with its result set.
        assertTrue(lojaForm.isFinishing());
        shadowOf(add).receiveResult(form.intent, shadowOf(lojaForm).getResultCode(), shadowOf(lojaForm).getResultIntent());
        idle();
        assertEquals("Loja Nova", add.getLoja().nome);
        assertEquals("Loja Nova", add.lojaSelector.getText().toString());
        // credit, 2 instalments of 50 each (per-instalment value)
        add.valor.setText("5000");
        add.parceladoSwitch.setChecked(true);
        add.parcelasField.setText("2");
        // Per-instalment value: 50.00 is each instalment, not the total, so two rows of 50 are
        // written, and the credit switch makes each one -50.
        add.valorParcelaRadio.setChecked(true);
        add.creditSwitch.setChecked(true);
        add.salvarButton.performClick();
        idle();
        assertNotNull(shadowOf(add).getNextStartedActivity());
        // The join on Loja checks that both rows point at the store just created.
        assertEquals(2, count("SELECT COUNT(*) FROM FaturaItem i JOIN Loja l ON l._id=i.lojaId WHERE i.valor=-50 AND l.nome='Loja Nova' AND i.categoria=?", first));
    }

    @Test
    public void overLimitAsksFirstAndCancelSavesNothingEmptyFieldsShowErrors() throws Exception {
        AddFatura add = newPurchase();
        // Saving with both fields empty shows errors on the amount and the description and starts
        // nothing.
        add.salvarButton.performClick();
        idle();
        assertNotNull(add.valorLayout.getError());
        com.google.android.material.textfield.TextInputLayout descricaoLayout = add.findViewById(R.id.input_txtDescricao);
        assertEquals(add.getString(R.string.digite_a_descricao), String.valueOf(descricaoLayout.getError()));
        assertNull(shadowOf(add).getNextStartedActivity());

        add.descricao.setText("TV");
        add.valor.setText("150000"); // 1500.00 over a limit of 1000
        add.salvarButton.performClick();
        idle();
        // Both errors are cleared, and the limit check asks for confirmation in an AlertDialog.
        assertNull(add.valorLayout.getError());
        assertNull(descricaoLayout.getError());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(add.getString(R.string.mensagem_limite_insuficiente), shadowOf(dialog).getMessage().toString());
        // Answering no writes nothing and stays on the form.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, count("SELECT COUNT(*) FROM FaturaItem"));
        assertNull(shadowOf(add).getNextStartedActivity());

        // Saving again and answering yes writes the purchase despite the limit, 1500 in total.
        add.salvarButton.performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1500.0, sum("SELECT SUM(valor) FROM FaturaItem WHERE descricao='TV'"), 0.001);
    }

    /**
     * The current year: seeded invoices use it so that the invoices screen, which opens on the
     * current year, shows them.
     */
    int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);

    /**
     * Inserts an open invoice (pago 1 means paid) of the card in cardId for month mes of the
     * current year, months counted from 0, so 2 is March and 3 April; returns its row id.
     */
    int invoice(int mes, int pago) {
        ContentValues v = new ContentValues();
        v.put("cartaoId", cardId);
        v.put("pago", pago);
        v.put("mes", mes);
        v.put("ano", year);
        v.put("valorRealizado", 0.0);
        v.put("tipoParcela", "VT");
        return (int) db.insert("Fatura", null, v);
    }

    /**
     * Inserts one invoice item. grupo ties the instalments of one purchase together, and deleting
     * or editing acts on the whole group; parcela and total number the instalment. Day, original
     * month and notes are fixed.
     */
    void item(int faturaId, int grupo, double valor, String descricao, int parcela, int total, String categoria) {
        ContentValues v = new ContentValues();
        v.put("faturaId", faturaId);
        v.put("cartaoId", cardId);
        v.put("grupoCompra", grupo);
        v.put("valor", valor);
        v.put("descricao", descricao);
        v.put("numeroParcela", parcela);
        v.put("totalParcelas", total);
        v.put("dia", 5);
        v.put("mesOriginalCompra", 1);
        v.put("anoOriginalCompra", year);
        v.put("categoria", categoria);
        v.put("anotacoes", "");
        db.insert("FaturaItem", null, v);
    }

    /** March: a 2x150 purchase's first instalment + a 100 one; April: the second instalment. */
    int[] purchases() {
        // March totals 250 (150 + 100) and April 150, the values the invoice tests expect.
        int marco = invoice(2, 0);
        int abril = invoice(3, 0);
        item(marco, 1, 150.0, "Sofa", 1, 2, "Casa");
        item(abril, 1, 150.0, "Sofa", 2, 2, "Casa");
        item(marco, 2, 100.0, "Jantar", 1, 1, "Restaurante");
        return new int[]{marco, abril};
    }

    /** Card row tap on Main opens the card's invoices. */
    com.lanrarix.activity.TelaListaFaturas invoices() throws Exception {
        // A tap on the card row starts the invoices list with a plain start, not for a result.
        MainActivity main = main();
        cardRow(main).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(com.lanrarix.activity.TelaListaFaturas.class.getName(), intent.getComponent().getClassName());
        com.lanrarix.activity.TelaListaFaturas list =
                Robolectric.buildActivity(com.lanrarix.activity.TelaListaFaturas.class, intent).setup().get();
        idle();
        return list;
    }

    View row(Activity a, int listId, int position) throws Exception {
        RecyclerView list = a.findViewById(listId);
        list.measure(0, 0);
        // A tall layout, so that every row of the longer lists is created.
        list.layout(0, 0, 1080, 4000);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    String money(double v) {
        // Two decimals with the JVM's default locale separator; the tests compare the screens'
        // texts against it.
        return new java.text.DecimalFormat("0.00").format(v);
    }

    int pago(int faturaId) {
        // Reads the paid flag through count: 1 when paid, 0 when open.
        return count("SELECT pago FROM Fatura WHERE _id=?", String.valueOf(faturaId));
    }

    @Test
    public void invoicesOfACardShowMonthValueStatusDueDateAndChangeYear() throws Exception {
        purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        RecyclerView rows = list.findViewById(R.id.listaFatura);
        assertEquals(2, rows.getAdapter().getItemCount());
        View marco = row(list, R.id.listaFatura, 0);
        assertEquals(list.getString(R.string.marco), text(marco, R.id.tvMes));
        assertEquals(money(250), text(marco, R.id.tvValor));
        assertEquals(list.getString(R.string.aberta), text(marco, R.id.tvSituacao));
        // The due date shown contains 20, the card's due day.
        assertTrue(text(marco, R.id.tvVencimento), text(marco, R.id.tvVencimento).contains("20"));
        assertEquals(list.getString(R.string.abril), text(row(list, R.id.listaFatura, 1), R.id.tvMes));

        // The next year has no invoices, so the empty layout shows; going back restores the two.
        list.findViewById(R.id.imgProximo).performClick();
        idle();
        assertEquals(String.valueOf(year + 1), ((TextView) list.findViewById(R.id.tvAno)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutNenhum).getVisibility());
        list.findViewById(R.id.imgAnterior).performClick();
        idle();
        assertEquals(String.valueOf(year), ((TextView) list.findViewById(R.id.tvAno)).getText().toString());
        assertEquals(2, rows.getAdapter().getItemCount());

        // the year's dialog refuses an empty year: it stays open and the year stays
        list.findViewById(R.id.tvAno).performClick();
        // The year dialog is the latest dialog shown after the tap on the year.
        android.app.Dialog yearDialog = ShadowDialog.getLatestDialog();
        ((TextView) yearDialog.findViewById(R.id.edtAno)).setText("");
        yearDialog.findViewById(R.id.btnOk).performClick();
        idle();
        assertTrue(yearDialog.isShowing());
        assertEquals(String.valueOf(year), ((TextView) list.findViewById(R.id.tvAno)).getText().toString());
    }

    @Test
    public void theTotalRowShowsTheInvoicesOfAllCardsByMonth() throws Exception {
        purchases();
        ContentValues v = new ContentValues();
        v.put("nome", "Cartao Verde");
        v.put("limite", 500.0);
        v.put("melhorDia", 10);
        v.put("diaVencimentoFatura", 20);
        v.put("idCartaoTitular", 0);
        v.put("tipoFechamentoFixo", 1);
        int other = (int) db.insert("Cartao", null, v);
        // cardId is swapped while seeding, so that invoice and item write the second card's id,
        // and is then restored for the rest of the test.
        int saved = cardId;
        cardId = other;
        item(invoice(2, 0), 3, 50.0, "Livro", 1, 1, "Casa");
        cardId = saved;
        MainActivity main = main();
        RecyclerView cards = main.findViewById(R.id.lista);
        cardRow(main);
        View total = null;
        // The total row is the card-list row that has tvValorTotalEmAberto; the loop stops at the
        // first one. If none is found, total stays null and performClick throws.
        for (int i = 0; i < cards.getAdapter().getItemCount() && total == null; i++) {
            View r = cards.findViewHolderForAdapterPosition(i).itemView;
            if (r.findViewById(R.id.tvValorTotalEmAberto) != null) total = r;
        }
        total.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        com.lanrarix.activity.TelaListaFaturas list =
                Robolectric.buildActivity(com.lanrarix.activity.TelaListaFaturas.class, intent).setup().get();
        idle();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.listaFatura)).getAdapter().getItemCount());
        View marco = row(list, R.id.listaFatura, 0);
        assertEquals(list.getString(R.string.marco), text(marco, R.id.tvMes));
        // March over all cards: 250 + 50 = 300.
        assertEquals(money(300), text(marco, R.id.tvValor));
    }

    void payDate(Activity a) throws Exception {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 3, day 10: a payment dated in April of the current year.
        picker.updateDate(year, 3, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void payTotalReopenAndDeleteAnInvoice() throws Exception {
        int[] f = purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        row(list, R.id.listaFatura, 0).findViewById(R.id.btnPagar).performClick();
        idle();
        payDate(list);
        // After the date, a choice list follows; item 1 pays the whole amount left, 250 here, and
        // marks the invoice paid.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        assertEquals(1, pago(f[0]));
        assertEquals(250.0, sum("SELECT SUM(valor) FROM Pagamento WHERE faturaId=?", String.valueOf(f[0])), 0.001);
        assertEquals(list.getString(R.string.paga), text(row(list, R.id.listaFatura, 0), R.id.tvSituacao));

        // Reopening clears the paid flag and deletes the invoice's payments.
        row(list, R.id.listaFatura, 0).findViewById(R.id.btnReabrir).performClick();
        idle();
        assertEquals(0, pago(f[0]));
        assertEquals(0, count("SELECT COUNT(*) FROM Pagamento"));

        // pay again, then delete the invoice: its items and payments go with it
        row(list, R.id.listaFatura, 0).findViewById(R.id.btnPagar).performClick();
        idle();
        payDate(list);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        // A long press opens a menu whose item 0 deletes, after the confirmation below.
        row(list, R.id.listaFatura, 0).performLongClick();
        idle();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, count("SELECT COUNT(*) FROM Fatura WHERE _id=?", String.valueOf(f[0])));
        assertEquals(0, count("SELECT COUNT(*) FROM FaturaItem WHERE faturaId=?", String.valueOf(f[0])));
        assertEquals(0, count("SELECT COUNT(*) FROM Pagamento"));
        // Only April's invoice is left.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.listaFatura)).getAdapter().getItemCount());
    }

    void partial(com.lanrarix.activity.TelaListaFaturas list, String amount) throws Exception {
        row(list, R.id.listaFatura, 0).findViewById(R.id.btnPagar).performClick();
        idle();
        payDate(list);
        // Item 0 of the choice is a partial payment, which opens a dialog for the amount.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.txtValor)).setText(amount);
        d.findViewById(R.id.btnConfirmar).performClick();
        idle();
    }

    @Test
    public void partialPaymentKeepsTheInvoiceOpenOrCarriesTheRestToNextMonth() throws Exception {
        int[] f = purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        // a lone dot is no amount: the invalid-value alert, the amount dialog stays, nothing stored
        partial(list, ".");
        assertEquals(list.getString(R.string.valor_invalido), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, count("SELECT COUNT(*) FROM Pagamento"));
        partial(list, "100");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Answering no keeps the invoice open, with the 100 stored as a payment.
        assertEquals(0, pago(f[0]));
        assertEquals(100.0, sum("SELECT SUM(valor) FROM Pagamento WHERE faturaId=?", String.valueOf(f[0])), 0.001);

        // A second partial payment of 50, then yes to both questions that follow: the invoice
        // becomes paid.
        partial(list, "50");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, pago(f[0]));
        // 250 due, 150 paid: the 100 left goes onto April's invoice
        assertEquals(250.0, sum("SELECT SUM(valor) FROM FaturaItem WHERE faturaId=?", String.valueOf(f[1])), 0.001);
    }

    @Test
    public void paymentsListDeleteOneAndTheStatusFollows() throws Exception {
        int[] f = purchases();
        // An earlier payment of 50, inserted directly and dated in March.
        ContentValues earlier = new ContentValues();
        earlier.put("data", "15/03/" + year);
        earlier.put("valor", 50.0);
        earlier.put("faturaId", f[0]);
        db.insert("Pagamento", null, earlier);
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        row(list, R.id.listaFatura, 0).findViewById(R.id.btnPagar).performClick();
        idle();
        payDate(list); // 10/04: pays the 200 left
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        assertEquals(1, pago(f[0]));
        // The payments button starts the payments screen for a result.
        row(list, R.id.listaFatura, 0).findViewById(R.id.btnPagamentos).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Activity payments = Robolectric.buildActivity(com.lanrarix.activity.PagamentosActivity.class, started.intent).setup().get();
        idle();
        // in date order (15/03 before 10/04), with their sum
        assertEquals(money(50), text(row(payments, R.id.lstPagamentos, 0), R.id.tvValor));
        View p = row(payments, R.id.lstPagamentos, 1);
        assertEquals(money(200), text(p, R.id.tvValor));
        assertEquals(money(250), ((TextView) payments.findViewById(R.id.tvTotal)).getText().toString());
        // Clicking the 200 row and choosing item 0 deletes it. The 50 left no longer covers 250,
        // so the invoice is open again, and the screen sets RESULT_OK for its caller.
        p.performClick();
        idle();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idle();
        assertEquals(1, ((RecyclerView) payments.findViewById(R.id.lstPagamentos)).getAdapter().getItemCount());
        assertEquals(1, count("SELECT COUNT(*) FROM Pagamento"));
        assertEquals(0, pago(f[0]));
        assertEquals(Activity.RESULT_OK, shadowOf(payments).getResultCode());
    }

    /** The purchases, with 50 paid on March's invoice, so that it has an amount left to pay. */
    void purchasesWithAMarchPayment() throws Exception {
        // Leaves 200 to pay on March's invoice, so its row shows tvFaltaPagar.
        int[] f = purchases();
        ContentValues v = new ContentValues();
        v.put("faturaId", f[0]);
        v.put("valor", 50.0);
        v.put("data", "15/03/" + year);
        db.insert("Pagamento", null, v);
    }

    /** Binds the holder showing position from to position to, as the list does when it recycles a row. */
    @SuppressWarnings("unchecked")
    static View rebind(RecyclerView list, int from, int to) {
        // A holder keeps whatever its previous binding set; binding it to another position shows
        // whether binding resets every view's visibility and text rather than only setting them.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, to);
        return holder.itemView;
    }

    @Test
    public void aRecycledRowShowsOnlyItsNewItemsRemainderNotesAndStore() throws Exception {
        purchasesWithAMarchPayment();
        ContentValues loja = new ContentValues();
        loja.put("nome", "Mercado");
        loja.put("ativo", 1);
        ContentValues v = new ContentValues(); // Jantar gets notes and a store
        v.put("anotacoes", "aniversario");
        // The store is inserted and its id written into Jantar's item.
        v.put("lojaId", db.insert("Loja", null, loja));
        db.update("FaturaItem", v, "descricao = 'Jantar'", null);
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        RecyclerView invoices = list.findViewById(R.id.listaFatura);
        // 250 due with 50 paid, so March's row shows the amount left.
        assertEquals(View.VISIBLE, row(list, R.id.listaFatura, 0).findViewById(R.id.tvFaltaPagar).getVisibility());
        // March's row (an amount left to pay) shows April's open invoice, which has no payments
        assertEquals(View.GONE, rebind(invoices, 0, 1).findViewById(R.id.tvFaltaPagar).getVisibility());

        // the items grouped by category: Sofa's row (no notes, no store) reused for Jantar
        Activity items = items(list, 0);
        android.widget.ExpandableListView groups = items.findViewById(R.id.listaFaturaItemExpandable);
        // With a null convertView a fresh row is built for Sofa, group 0 (Casa).
        View child = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        assertEquals("Sofa", text(child, R.id.tvDescricao));
        // Passing that row as convertView rebinds it to group 1's child, Jantar.
        child = groups.getExpandableListAdapter().getChildView(1, 0, true, child, groups);
        assertEquals(View.VISIBLE, child.findViewById(R.id.tvAnotacoes).getVisibility());
        assertEquals(View.VISIBLE, child.findViewById(R.id.tvLoja).getVisibility());
        assertEquals("Mercado", text(child, R.id.tvLoja));

        // the same in the flat list
        menu(items, R.id.naoAgrupar);
        idle();
        RecyclerView flat = items.findViewById(R.id.listaFaturaItem);
        // Sofa's position is 0 or 1, so 1 - sofa is the other item, Jantar.
        int sofa = flat.getChildAdapterPosition(itemRow(items, "Sofa"));
        View row = rebind(flat, sofa, 1 - sofa);
        assertEquals("Jantar", text(row, R.id.tvDescricao));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAnotacoes).getVisibility());
        assertEquals("aniversario", text(row, R.id.tvAnotacoes));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvLoja).getVisibility());
    }

    @Test
    public void aTapWhileARowsListRefreshesDoesNothing() throws Exception {
        purchasesWithAMarchPayment();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        View row = row(list, R.id.listaFatura, 0);
        // the list is told its data changed; until it lays out again its rows have no position
        ((RecyclerView) list.findViewById(R.id.listaFatura)).getAdapter().notifyDataSetChanged();
        // Each button, and then the row itself, is tapped while positions are unknown; none may
        // start a screen or show a dialog.
        for (int id : new int[]{R.id.btnPagar, R.id.btnReabrir, R.id.btnDetalhes, R.id.btnPagamentos}) {
            row.findViewById(id).performClick();
        }
        row.performClick();
        row.performLongClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // After a fresh layout the same list works again and opens the payments screen.
        row(list, R.id.listaFatura, 0).findViewById(R.id.btnPagamentos).performClick();
        idle();
        Activity payments = Robolectric.buildActivity(com.lanrarix.activity.PagamentosActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        idle();
        row = row(payments, R.id.lstPagamentos, 0);
        ((RecyclerView) payments.findViewById(R.id.lstPagamentos)).getAdapter().notifyDataSetChanged();
        // The same tap-during-refresh check on the payments list, and then on the flat items list.
        row.performClick();

        Activity items = flatItems(list);
        row = itemRow(items, "Sofa");
        ((RecyclerView) items.findViewById(R.id.listaFaturaItem)).getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmPurchaseScreenShows() throws Exception {
        Activity a = Robolectric.buildActivity(com.lanrarix.activity.ConfirmarCompraActivity.class).setup().get();
        // The screen inflates its content view.
        assertNotNull(((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Tapping an invoice row opens its items screen. */
    Activity items(com.lanrarix.activity.TelaListaFaturas list, int position) throws Exception {
        // Tapping an invoice row starts its items screen for a result.
        row(list, R.id.listaFatura, position).performClick();
        idle();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity items = Robolectric.buildActivity(com.lanrarix.activity.TelaListaFaturaItems.class, intent).setup().get();
        idle();
        return items;
    }

    @Test
    public void invoiceItemsKeepOneListWhenRecreated() throws Exception {
        purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        row(list, R.id.listaFatura, 0).performClick();
        idle();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        com.lanrarix.activity.TelaListaFaturaItems items = Robolectric.buildActivity(
                com.lanrarix.activity.TelaListaFaturaItems.class, intent).setup().recreate().get();
        idle();
        assertEquals(1, items.getSupportFragmentManager().getFragments().size());
        menu(items, R.id.naoAgrupar); // the menu works on the list shown
        idle();
        assertEquals(money(250), itemsTotal(items));
    }

    /** Picks an item of the screen's own options menu. */
    static void menu(Activity a, int id) {
        // Calls onOptionsItemSelected directly with the item from the menu Robolectric recorded,
        // so the menu must have been created during setup.
        a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().findItem(id));
    }

    /** The items screen's total (the group rows have a tvTotal of their own). */
    static String itemsTotal(Activity items) {
        // The fragment tagged fragItems holds the total; looking up tvTotal on the activity could
        // match a group row instead.
        return ((app.card.ui.InvoiceItemsFragment) ((androidx.fragment.app.FragmentActivity) items)
                .getSupportFragmentManager().findFragmentByTag("fragItems")).totalText.getText().toString();
    }

    Activity flatItems(com.lanrarix.activity.TelaListaFaturas list) throws Exception {
        Activity items = items(list, 0);
        menu(items, R.id.naoAgrupar);
        idle();
        return items;
    }

    @Test
    public void invoiceItemsFlatAndGroupedByCategoryAndStore() throws Exception {
        purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        Activity items = items(list, 0);
        android.widget.ExpandableListView groups = items.findViewById(R.id.listaFaturaItemExpandable);
        assertEquals(View.VISIBLE, groups.getVisibility());
        // Two category groups, Casa and Restaurante.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        View casa = groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
        assertEquals("Casa", text(casa, R.id.tvNome));
        assertEquals(money(150), text(casa, R.id.tvTotal));
        // Casa's 150 of the 250 total is 60%.
        assertTrue(text(casa, R.id.tvPorcentagem).contains("60"));

        // unchecking "group by category" shows the items ungrouped, and the choice is kept
        android.widget.CheckBox byCategory = items.findViewById(R.id.chkAgrupar);
        // Unchecking shows the RecyclerView with both items and saves AgruparPorCategoria as false
        // in the default preferences; checking again brings the groups back.
        byCategory.performClick();
        idle();
        assertEquals(2, ((RecyclerView) items.findViewById(R.id.listaFaturaItem)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, items.findViewById(R.id.listaFaturaItem).getVisibility());
        assertTrue(!android.preference.PreferenceManager.getDefaultSharedPreferences(items).getBoolean("AgruparPorCategoria", true));
        byCategory.performClick();
        idle();
        assertEquals(View.VISIBLE, groups.getVisibility());

        menu(items, R.id.agruparPorLoja);
        idle();
        // Grouped by store: no item has a store, so all fall into one group of 250.
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        View loja = groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
        assertEquals(money(250), text(loja, R.id.tvTotal));

        menu(items, R.id.naoAgrupar);
        idle();
        RecyclerView flat = items.findViewById(R.id.listaFaturaItem);
        assertEquals(2, flat.getAdapter().getItemCount());
        assertEquals(money(250), itemsTotal(items));
        // next month: April's single instalment
        items.findViewById(R.id.imgProximo).performClick();
        idle();
        assertEquals(1, flat.getAdapter().getItemCount());
        assertEquals(money(150), itemsTotal(items));
        items.findViewById(R.id.imgAnterior).performClick();
        idle();
        assertEquals(money(250), itemsTotal(items));
    }

    @Test
    public void deleteAnItemRemovesItsWholeGroup() throws Exception {
        purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        Activity items = flatItems(list);
        // withText finds the TextView; climbing its parents up to the RecyclerView's direct child
        // gives the row, which owns the click.
        View sofa = withText(items.findViewById(R.id.listaFaturaItem), "Sofa");
        while (!(sofa.getParent() instanceof RecyclerView)) sofa = (View) sofa.getParent();
        sofa.performClick();
        idle();
        // Option 1 of the row's menu deletes, after confirmation.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Both instalments of group 1 go, April's included although it is not on screen; only
        // Jantar remains.
        assertEquals(0, count("SELECT COUNT(*) FROM FaturaItem WHERE grupoCompra=1"));
        assertEquals(1, count("SELECT COUNT(*) FROM FaturaItem"));
        assertEquals(1, ((RecyclerView) items.findViewById(R.id.listaFaturaItem)).getAdapter().getItemCount());
    }

    View itemRow(Activity items, String descricao) {
        // The same climb as in deleteAnItemRemovesItsWholeGroup; it throws if no row shows the
        // text.
        View v = withText(items.findViewById(R.id.listaFaturaItem), descricao);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void editAPurchaseReplacesItsGroupAndCancellingTheLimitKeepsIt() throws Exception {
        purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        Activity items = flatItems(list);
        itemRow(items, "Sofa").performClick();
        idle();
        // Option 0 edits: AddFatura opens filled with the whole purchase, 300 over two
        // instalments.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(items).getNextStartedActivityForResult();
        AddFatura edit = Robolectric.buildActivity(AddFatura.class, started.intent).setup().get();
        idle();
        assertEquals("Sofa", edit.descricao.getText().toString());
        assertEquals(300.0f, edit.valor.getValor(), 0.001);
        assertTrue(edit.parceladoSwitch.isChecked());
        assertEquals("2", edit.parcelasField.getText().toString());

        edit.valor.setText("200000"); // 2000.00: over the limit
        edit.salvarButton.performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling leaves the group as it was, 300 in total.
        assertEquals(300.0, sum("SELECT SUM(valor) FROM FaturaItem WHERE grupoCompra=1"), 0.001);

        edit.valor.setText(""); // a cleared field takes the next value typed
        edit.valor.setText("80000"); // 800.00: within the limit once the old 300 is replaced
        edit.salvarButton.performClick();
        idle();
        assertNotNull(shadowOf(edit).getNextStartedActivity());
        // The old group's rows are removed and replaced by two instalments of 400 under another
        // group number.
        assertEquals(0, count("SELECT COUNT(*) FROM FaturaItem WHERE grupoCompra=1"));
        assertEquals(2, count("SELECT COUNT(*) FROM FaturaItem WHERE descricao='Sofa' AND valor=400"));
    }

    @Test
    public void reverseAPurchaseWritesACreditForItsTotal() throws Exception {
        purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        Activity items = flatItems(list);
        itemRow(items, "Sofa").performClick();
        idle();
        // Option 2 reverses: TelaEstornar shows the purchase's total, 300.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(items).getNextStartedActivityForResult();
        Activity reversal = Robolectric.buildActivity(com.lanrarix.activity.TelaEstornar.class, started.intent).setup().get();
        idle();
        assertEquals(money(300), ((TextView) reversal.findViewById(R.id.lblValor)).getText().toString());
        ((android.widget.DatePicker) reversal.findViewById(R.id.datePicker1)).updateDate(year, 3, 12);
        // Saving from the menu with the date in April writes one -300 item on April's invoice
        // under the reversal category, then closes the screen.
        shadowOf(reversal).clickMenuItem(R.id.salvarCartao);
        idle();
        assertTrue(reversal.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM FaturaItem i JOIN Fatura f ON f._id=i.faturaId WHERE i.valor=-300 AND f.mes=3 AND i.categoria=?",
                reversal.getString(R.string.estorno)));
        // The result is handed back to the items screen by hand, as for the forms above.
        shadowOf(items).receiveResult(started.intent, shadowOf(reversal).getResultCode(), null);
        idle();
    }

    @Test
    public void invoiceDetailShowsItsItemsAndTotal() throws Exception {
        purchases();
        com.lanrarix.activity.TelaListaFaturas list = invoices();
        // The details button starts the detailed invoice with a plain start.
        row(list, R.id.listaFatura, 0).findViewById(R.id.btnDetalhes).performClick();
        idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(com.lanrarix.activity.TelaFaturaDetalhada.class, intent).setup().get();
        idle();
        assertEquals(money(250), ((TextView) detail.findViewById(R.id.tvTotal)).getText().toString());
        // Two lines, Sofa and Jantar, totalling 250; the next month shows April's 150.
        assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.lstFaturaDetalhada)).getAdapter().getCount());
        detail.findViewById(R.id.imgProximo).performClick();
        idle();
        assertEquals(money(150), ((TextView) detail.findViewById(R.id.tvTotal)).getText().toString());
    }

    /**
     * Depth-first search returning the first RecyclerView in the tree, or null when there is none.
     */
    static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
