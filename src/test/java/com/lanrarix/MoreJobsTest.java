/*
 * Drives the app's screens end to end under Robolectric against the same SQLite data the screens
 * read. The screens covered are purchase search with its filter screen, reminders, drafts, the
 * due-invoice notification service, settings, the about, share and privacy entries, the
 * interstitial counter and the welcome slides. Helpers write Cartao, Fatura, FaturaItem and
 * Rascunho rows straight through the handle opened in open(), then each screen is built with its
 * own controller. Results are handed back with receiveResult, because separately built activities
 * are not linked. The AsyncTask executor override and the idle() calls after each action make
 * background loads and posted results land before the asserts.
 */
package com.lanrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.lanrarix.activity.TelaFiltrar;
import com.lanrarix.activity.TelaResultadoPesquisa;
import com.lanrarix.application.CartaoFacilApplication;
import com.lanrarix.controles.AutoCompleteTextViewCustom;
import com.lanrarix.view.PinActivity;
import com.lanrarix.view.settings.PreferenceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.card.ui.ReminderFragment;
import app.dao.DraftRepository;
import app.dao.FaturaItemDao;
import app.db.DatabaseManager;
import app.model.FaturaItem;
import app.model.FiltroCompra;
import app.model.Pagamento;
import app.ui.RascunhoListActivity;

/**
 * Robolectric creates a new application for each test, so a test sees only the rows it inserts
 * itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    private CartaoFacilApplication app;
    /**
     * Handle used by the insert helpers and by count(); the assertions rely on the screens reading
     * the same database this handle writes to.
     */
    private SQLiteDatabase db;
    private SharedPreferences prefs;
    /**
     * Default time zone as it was before the test, kept because localHour() replaces the JVM-wide
     * default and restore() must put it back.
     */
    private TimeZone zone;

    @Before
    public void open() {
        app = (CartaoFacilApplication) RuntimeEnvironment.getApplication();
        // Opening here also gives every test an existing schema before any helper inserts a row.
        db = new DatabaseManager(app).open().database;
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        zone = TimeZone.getDefault();
        // background work runs at once on the calling thread; its result is posted to the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Time zone and night mode are process-wide static settings, so a test that changes them would
     * otherwise leak its value into the tests that run after it.
     */
    @After
    public void restore() {
        TimeZone.setDefault(zone);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Drains the main looper ten times with 10 ms pauses between passes, about 100 ms in all. Work
     * that another thread posts a little later, or that one pass posts during its own run, is then
     * delivered too. A single idle() would miss it.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Inserts a card with a fixed limit of 1000 and best day 1, and returns its row id. SQLite
     * returns -1 when the insert fails, and the cast would pass that on unchanged.
     */
    private int card(String nome, int diaVencimento) {
        ContentValues v = new ContentValues();
        v.put("nome", nome);
        v.put("limite", 1000.0);
        v.put("melhorDia", 1);
        // The due day drives the notification tests: day 1 is always already reached, while day 32
        // is never reached because no month has 32 days.
        v.put("diaVencimentoFatura", diaVencimento);
        return (int) db.insert("Cartao", null, v);
    }

    /**
     * Month is zero-based, the same as Calendar.MONTH, so 0 is January and 11 is December; pago is
     * 0 for open and 1 for paid.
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
     * Every purchase gets its own new open invoice for its month. It is then stored as a
     * single-installment FaturaItem through FaturaItemDao, so the app's own insert code runs.
     * Example: dia 5, mes 0, ano 2025 is shown as 05/01/2025 by the search list.
     */
    private void purchase(int cartaoId, int grupo, double valor, String descricao, String categoria,
                          int dia, int mes, int ano) {
        FaturaItem item = new FaturaItem();
        item.faturaId = invoice(cartaoId, mes, ano, 0);
        item.cartaoId = cartaoId;
        // Tests pass a different grupo for each purchase so no two purchases share a group.
        item.grupoCompra = grupo;
        item.valor = valor;
        item.descricao = descricao;
        item.numeroParcela = 1;
        item.totalParcelas = 1;
        item.dia = dia;
        item.mesOriginalCompra = mes;
        item.anoOriginalCompra = ano;
        item.categoria = categoria;
        item.anotacoes = "";
        new FaturaItemDao(app).insertItem(item);
    }

    /**
     * The date is text in year-month-day form with a zero-based month and no padding. Example:
     * "2025-2-8" is shown by the purchase form as 8/3/2025.
     */
    private void draft(String descricao, double valor, String data, int cartaoId) {
        ContentValues v = new ContentValues();
        v.put("descricao", descricao);
        v.put("valor", valor);
        v.put("data", data);
        v.put("idCartao", cartaoId);
        db.insert("Rascunho", null, v);
    }

    /**
     * COUNT(*) always yields exactly one row, so reading column 0 after moveToFirst is enough for
     * the queries used here.
     */
    private int count(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Signs a user up through FirebaseAuth and idles so that call's result is delivered before
     * Main exists. Main is then built through setup (create, start, resume) and idled again so its
     * own posted loading finishes.
     */
    private MainActivity startMain() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rosa.prado@example.org", "segredo1");
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Fires the drawer menu item as if it were tapped, then idles so the activity or dialog it
     * starts is registered before the caller inspects it.
     */
    private static void nav(MainActivity main, int id) throws Exception {
        NavigationView navView = main.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * A RecyclerView under Robolectric has no children until it is measured and laid out. A 1080
     * px width and up to 4000 px height are forced here. A position that does not fit in that
     * height has no view holder, and the call below then throws a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Activity and row overloads exist because the lookup starts from different roots; both expect
     * the id to be a TextView.
     */
    private static String text(Activity parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // ---- 1. search purchases ----

    @Test
    public void searchListsThePurchasesOfAPeriodAndCardAndItsOptionsWork() throws Exception {
        int azul = card("Azul", 10);
        int verde = card("Verde", 10);
        // Mercado and Farmácia are Azul purchases in January 2025, Livraria falls in February and
        // Padaria is on Verde. A January search on Azul therefore leaves exactly two rows.
        purchase(azul, 1, 80.0, "Mercado", "Alimentação", 5, 0, 2025);
        purchase(azul, 2, 45.5, "Farmácia", "Saúde", 20, 0, 2025);
        purchase(azul, 3, 99.0, "Livraria", "Lazer", 3, 1, 2025);
        purchase(verde, 4, 10.0, "Padaria", "Alimentação", 6, 0, 2025);
        // An active store named Centro is inserted and linked only to the Mercado row by updating
        // its lojaId, so one row has a store and the next has none.
        ContentValues loja = new ContentValues();
        loja.put("nome", "Centro");
        loja.put("ativo", 1);
        ContentValues store = new ContentValues();
        store.put("lojaId", db.insert("Loja", null, loja));
        db.update("FaturaItem", store, "descricao = 'Mercado'", null);
        MainActivity main = startMain();

        nav(main, R.id.nav_pesquisar_compras);
        Intent searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(TelaResultadoPesquisa.class.getName(), searchIntent.getComponent().getClassName());
        TelaResultadoPesquisa search = Robolectric.buildActivity(TelaResultadoPesquisa.class, searchIntent).setup().get();
        // The search screen opens the filter screen for a result as soon as it starts, before any
        // search runs.
        Intent filterIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(TelaFiltrar.class.getName(), filterIntent.getComponent().getClassName());

        TelaFiltrar filter = Robolectric.buildActivity(TelaFiltrar.class, filterIntent).setup().get();
        filter.findViewById(R.id.edtDataInicialCompra).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the date and pressing OK fills the start field as 1/1/2025, with no padding. The
        // end date is then typed padded, so both forms must be accepted.
        picker.updateDate(2025, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1/1/2025", text(filter, R.id.edtDataInicialCompra));
        ((EditText) filter.findViewById(R.id.edtDataFinalCompra)).setText("31/01/2025");
        AutoCompleteTextViewCustom<?> cards = filter.findViewById(R.id.edtCartao);
        cards.getOnItemClickListener().onItemClick(null, null, 1, 1); // row 0 is "todos"
        filter.findViewById(R.id.btnFiltrar).performClick();
        assertTrue(filter.isFinishing());
        // The filter's result code and intent are carried to the search screen by hand, which
        // makes the search run with the chosen filter.
        shadowOf(search).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();

        RecyclerView list = search.findViewById(R.id.lista);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Mercado", text(first, R.id.tvDescricao));
        // Dots are turned into commas so the check passes whichever decimal separator the locale
        // formats with.
        assertEquals("80,00", text(first, R.id.tvValor).replace('.', ','));
        assertEquals("05/01/2025", text(first, R.id.tvDataCompra));
        assertEquals(View.GONE, search.findViewById(R.id.layoutNenhum).getVisibility());
        // Mercado's row reused for Farmácia, which has no store, shows no store
        assertEquals("Centro", text(first, R.id.tvLoja));
        // Rebinding the same holder to position 1 checks that binding clears the store text
        // instead of leaving Centro from the earlier bind.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(first);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals("Farmácia", text(first, R.id.tvDescricao));
        assertEquals("", text(first, R.id.tvLoja));
        // Binds Mercado back so the later taps on this view act on the row the following steps
        // expect.
        list.getAdapter().bindViewHolder(holder, 0);
        // a tap while the list refreshes (its rows have no position until it lays out again) does nothing
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        list.getAdapter().notifyDataSetChanged();
        first.performClick();
        // Reference equality shows that no new dialog was created by the tap.
        assertTrue(latest == ShadowAlertDialog.getLatestAlertDialog());

        // options: delete (2) asks, then removes the purchase and searches again
        row(list, 1).performClick();
        // Item 2 of the options dialog is delete, and the confirmation's positive button must be
        // pressed before anything is removed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, count("SELECT COUNT(*) FROM FaturaItem WHERE descricao = 'Farmácia'"));
        // After the delete the search runs again, so the adapter holds only Mercado.
        assertEquals(1, list.getAdapter().getItemCount());

        // edit (1) opens the purchase form filled for an edit
        row(list, 0).performClick();
        // Item 1 is edit; it starts the purchase form directly, not for a result, and closes the
        // search screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent edit = shadowOf(search).getNextStartedActivity();
        assertEquals(AddFatura.class.getName(), edit.getComponent().getClassName());
        // The purchase data travels in a Bundle under "Parametros", with "alterar" marking an edit
        // and the total as a float.
        Bundle p = edit.getBundleExtra("Parametros");
        assertTrue(p.getBoolean("alterar"));
        assertEquals("Mercado", p.getString("descricao"));
        assertEquals(80.0f, p.getFloat("valorTotal"), 0.001);
        assertTrue(search.isFinishing());
    }

    /**
     * Builds the search screen with no intent and skips the filter screen. The FiltroCompra is
     * handed back as a RESULT_OK intent holding a Bundle under "parametro", with the filter under
     * "filtro". That is the shape the search screen reads.
     */
    private TelaResultadoPesquisa searchWith(FiltroCompra filtro) throws Exception {
        TelaResultadoPesquisa search = Robolectric.buildActivity(TelaResultadoPesquisa.class).setup().get();
        Intent filterIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        Bundle b = new Bundle();
        b.putSerializable("filtro", filtro);
        shadowOf(search).receiveResult(filterIntent, Activity.RESULT_OK, new Intent().putExtra("parametro", b));
        idle();
        return search;
    }

    @Test
    public void searchPeriodCrossesMonthsAndFiltersCombine() throws Exception {
        int azul = card("Azul", 10);
        int verde = card("Verde", 10);
        // Dates are spread over three years so the period check below cannot pass by comparing day
        // or month text alone.
        purchase(azul, 1, 80.0, "Mercado", "Alimentação", 5, 1, 2025);    // 05/02/2025
        purchase(azul, 2, 45.5, "Mercado Sul", "Saúde", 20, 9, 2025);     // 20/10/2025
        purchase(verde, 3, 10.0, "Mercado", "Alimentação", 31, 11, 2024); // 31/12/2024
        purchase(verde, 4, 12.0, "Padaria", "Alimentação", 1, 0, 2026);   // 01/01/2026

        // the period compares as dates: October is after February, December 2024 before both
        TelaResultadoPesquisa s = searchWith(new FiltroCompra("", "01/02/2025", "31/10/2025", null, 0, 0));
        // Only 05/02/2025 and 20/10/2025 fall in 01/02 to 31/10/2025, and they come back oldest
        // first.
        assertEquals(2, s.getPurchases().size());
        assertEquals("Mercado", s.getPurchases().get(0).descricao);
        assertEquals("Mercado Sul", s.getPurchases().get(1).descricao);
        // ends are inclusive, across a year end
        assertEquals(2, searchWith(new FiltroCompra("", "31/12/2024", "1/1/2026", null, 0, verde)).getPurchases().size());
        // description, category and card all apply together
        s = searchWith(new FiltroCompra("Merc", "01/01/2024", "31/12/2026", "Alimentação", 0, 0));
        assertEquals(2, s.getPurchases().size());
        s = searchWith(new FiltroCompra("Merc", "01/01/2024", "31/12/2026", "Alimentação", 0, azul));
        assertEquals(1, s.getPurchases().size());
        assertEquals(5, s.getPurchases().get(0).dia);
        // "todas" means any category
        assertEquals(4, searchWith(new FiltroCompra("", "01/01/2024", "31/12/2026",
                app.getString(R.string.todas), 0, 0)).getPurchases().size());
        // an end before the start, or no match, gives an empty list and the "none" layout
        s = searchWith(new FiltroCompra("", "31/10/2025", "01/02/2025", null, 0, 0));
        assertEquals(0, s.getPurchases().size());
        assertEquals(View.VISIBLE, s.findViewById(R.id.layoutNenhum).getVisibility());
        s = searchWith(new FiltroCompra("Sapato", "01/01/2024", "31/12/2026", null, 0, 0));
        assertEquals(0, s.getPurchases().size());
        assertEquals(View.VISIBLE, s.findViewById(R.id.layoutNenhum).getVisibility());
    }

    @Test
    public void pickingTodosAgainInTheSearchFiltersDropsThoseFilters() throws Exception {
        // Purchases are dated day 1 of the current month and the test never sets the dates, so it
        // relies on the filter screen's default period including them.
        Calendar today = Calendar.getInstance();
        int mes = today.get(Calendar.MONTH);
        int ano = today.get(Calendar.YEAR);
        int azul = card("Azul", 10);
        int verde = card("Verde", 10);
        purchase(azul, 1, 80.0, "Mercado", "Alimentação", 1, mes, ano);
        purchase(azul, 2, 45.5, "Farmácia", "Saúde", 1, mes, ano);
        purchase(verde, 3, 10.0, "Padaria", "Alimentação", 1, mes, ano);
        purchase(verde, 4, 12.0, "Feira", "Lazer", 1, mes, ano);
        MainActivity main = startMain();
        nav(main, R.id.nav_pesquisar_compras);
        TelaResultadoPesquisa search = Robolectric.buildActivity(TelaResultadoPesquisa.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Intent filterIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        TelaFiltrar filter = Robolectric.buildActivity(TelaFiltrar.class, filterIntent).setup().get();
        // a card, a category and a store are picked, then row 0 ("Todos" / "Todas") of each again
        for (int id : new int[] {R.id.edtCartao, R.id.edtCategoria, R.id.edtLoja}) {
            AutoCompleteTextViewCustom<?> field = filter.findViewById(id);
            field.getOnItemClickListener().onItemClick(null, null, 1, 1);
            field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        }
        filter.findViewById(R.id.btnFiltrar).performClick();
        shadowOf(search).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
        assertEquals(4, search.getPurchases().size());
    }

    // ---- 2. reminders ----

    @Test
    public void reminderTapBecomesAPurchaseAndLongPressEditsOrDeletes() throws Exception {
        int azul = card("Azul", 10);
        // Zero-based month: "2025-2-8" is 8 March 2025, which the form shows as 8/3/2025.
        draft("Tênis", 120.5, "2025-2-8", azul);
        draft("Livro", 30.0, "2025-2-9", azul);
        MainActivity main = startMain();
        nav(main, R.id.nav_lembretes);
        ReminderFragment fragment = main.getLembreteFragment();
        RecyclerView list = fragment.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tênis", text(row(list, 0), R.id.nome));
        // The reminder row shows the card's name, looked up from idCartao.
        assertEquals("Azul", text(row(list, 0), R.id.nomeCartao));

        // tap: the purchase form comes filled from the reminder
        row(list, 0).performClick();
        // The tap starts the purchase form for a result from Main, so the result must go back to
        // Main for the list to refresh.
        Intent toPurchase = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddFatura.class.getName(), toPurchase.getComponent().getClassName());
        AddFatura form = Robolectric.buildActivity(AddFatura.class, toPurchase).setup().get();
        assertEquals("Tênis", form.descricao.getText().toString());
        assertEquals(120.5f, form.valor.getValor(), 0.001);
        assertEquals("8/3/2025", form.dataCompra.getText().toString());
        form.salvarButton.performClick();
        idle();
        assertTrue(form.isFinishing());
        // Saving the form both stores the purchase and deletes the draft it came from.
        assertEquals(1, count("SELECT COUNT(*) FROM FaturaItem WHERE descricao = 'Tênis' AND valor = 120.5"));
        assertEquals(0, count("SELECT COUNT(*) FROM Rascunho WHERE descricao = 'Tênis'"));
        // Delivering the form's result to Main makes the reminder list reload, which drops the
        // saved Tênis.
        shadowOf(main).receiveResult(toPurchase, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());

        // long press: edit opens the draft editor with the draft
        row(fragment.recyclerView, 0).performLongClick();
        // Long press opens an options dialog where item 0 is edit and item 1 is delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddRascunho.class.getName(), edit.getComponent().getClassName());
        // The draft editor gets its data under lowercase "parametros", with the draft as a
        // Pagamento under "Rascunho"; the purchase form's key differs in case.
        Pagamento sent = (Pagamento) edit.getBundleExtra("parametros").getSerializable("Rascunho");
        assertEquals("Livro", sent.descricao);
        // long press: delete removes it
        row(fragment.recyclerView, 0).performLongClick();
        // Delete acts on the one tap with no confirmation, then the list and empty layout update.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(0, count("SELECT COUNT(*) FROM Rascunho"));
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
    }

    // ---- 3. drafts ----

    @Test
    public void draftIsSavedListedOpenedAndDeletedFromTheDraftList() throws Exception {
        int azul = card("Azul", 10);
        MainActivity main = startMain();
        // The card list loads through an async call. The executor override runs it inline and
        // idle() delivers its result, which creates the card rows used next.
        main.getCartaoFragment().runAsync(main.getCartaoFragment());
        idle();
        RecyclerView cards = main.findViewById(R.id.lista);
        // Each card row has its own new-reminder button, so the editor receives that card's id.
        row(cards, 0).findViewById(R.id.btnNovoLembrete).performClick();
        Intent newDraft = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddRascunho.class.getName(), newDraft.getComponent().getClassName());
        AddRascunho editor = Robolectric.buildActivity(AddRascunho.class, newDraft).setup().get();

        // empty description and value: both errors, nothing saved
        editor.findViewById(R.id.btnSalvar).performClick();
        assertEquals(app.getString(R.string.digite_a_descricao), editor.inputDescricao.getError().toString());
        assertEquals(app.getString(R.string.digite_o_valor), editor.inputValor.getError().toString());
        assertFalse(editor.isFinishing());
        editor.descricao.setText("Fone");
        // Digits are read as cents: 7590 becomes 75.90, which the query below checks within 0.001.
        editor.valor.setText("7590"); // typed as cents
        editor.findViewById(R.id.btnSalvar).performClick();
        assertTrue(editor.isFinishing());
        // The editor finishes with result code 2 after a successful save.
        assertEquals(2, shadowOf(editor).getResultCode());
        assertEquals(1, count("SELECT COUNT(*) FROM Rascunho WHERE descricao = 'Fone' AND ABS(valor - 75.9) < 0.001 AND idCartao = ?",
                String.valueOf(azul)));
        // This draft is older than the one just saved, so it comes first in the list.
        draft("Mochila", 50.0, "2020-0-3", azul);

        // the list is the Main options item 2
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        // Item id 2 exists on Main's toolbar menu; triggering it starts the draft list for a
        // result.
        assertNotNull(menu.findItem(2));
        menu.performIdentifierAction(2, 0);
        Intent toList = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RascunhoListActivity.class.getName(), toList.getComponent().getClassName());
        RascunhoListActivity drafts = Robolectric.buildActivity(RascunhoListActivity.class, toList).setup().get();
        idle();
        ListView listView = drafts.listView;
        assertEquals(2, listView.getAdapter().getCount());
        // Position 0 is Mochila: "2020-0-3" is 3 January 2020, shown padded as 03/01/2020.
        View older = listView.getAdapter().getView(0, null, listView);
        assertEquals("Mochila", text(older, R.id.tvDescricao));
        assertEquals("03/01/2020", text(older, R.id.tvData));
        // Adapter items are Pagamento objects, the same type the editor receives.
        assertEquals("Fone", ((Pagamento) listView.getAdapter().getItem(1)).descricao);

        // opening one fills the purchase form; saving it removes the draft from the list
        listView.performItemClick(null, 1, 1);
        Intent toPurchase = shadowOf(drafts).getNextStartedActivityForResult().intent;
        AddFatura form = Robolectric.buildActivity(AddFatura.class, toPurchase).setup().get();
        assertEquals("Fone", form.descricao.getText().toString());
        assertEquals(75.9f, form.valor.getValor(), 0.001);
        form.salvarButton.performClick();
        idle();
        // The form's result goes to the draft list so it reloads without the saved draft; the list
        // then sets result code 1 for its own caller.
        shadowOf(drafts).receiveResult(toPurchase, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        assertEquals(1, drafts.listView.getAdapter().getCount());
        assertEquals(1, shadowOf(drafts).getResultCode());

        // long press: delete; the press is consumed, so the list does not also open the draft
        assertTrue(drafts.listView.getOnItemLongClickListener().onItemLongClick(drafts.listView, null, 0, 0));
        // In this list item 0 is delete, unlike the reminder list where delete is item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(0, count("SELECT COUNT(*) FROM Rascunho"));
        // Once the last draft is gone the adapter is removed rather than left empty, and the empty
        // layout shows.
        assertNull(drafts.listView.getAdapter());
        assertEquals(View.VISIBLE, drafts.emptyLayout.getVisibility());
    }

    @Test
    public void draftsAreOrderedByTheirDate() {
        int azul = card("Azul", 10);
        // stored as year-(zero-based month)-day without padding
        draft("Novembro", 1.0, "2024-10-1", azul);
        draft("Março", 2.0, "2024-2-15", azul);
        draft("Ano anterior", 3.0, "2023-11-30", azul);
        draft("Março cedo", 4.0, "2024-2-5", azul);
        // Sorted by text, "2024-10-1" would come before "2024-2-15" because '1' < '2'. The
        // expected order puts Novembro last, so the sort is by date value, with year 2023 first.
        java.util.List<Pagamento> list = new DraftRepository(app).listDrafts();
        assertEquals("Ano anterior", list.get(0).descricao);
        assertEquals("Março cedo", list.get(1).descricao);
        assertEquals("Março", list.get(2).descricao);
        assertEquals("Novembro", list.get(3).descricao);
        // Returned dates are turned into padded day/month/year with a one-based month: stored
        // 2024-10-1 gives 01/11/2024.
        assertEquals("01/11/2024", list.get(3).data);
    }

    // ---- 4. due-invoice notifications ----

    /** Sets the default time zone so that the local hour now is the given one. */
    private static Calendar localHour(int hour) throws InterruptedException {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTime(new Date());
        // Only in the last three seconds of a UTC hour does it wait, so the hour used for the
        // offset and the hour when the service runs are the same.
        if (utc.get(Calendar.MINUTE) == 59 && utc.get(Calendar.SECOND) >= 57) {
            Thread.sleep(4000); // not across an hour's end
            utc.setTime(new Date());
        }
        // Offset is wrapped into -12..+12. Example: UTC 23 h and wanted 7 h gives -16, wrapped to
        // +8. Under GMT+08:00 the local time is 31 h, that is 7 h on the next day, so the local
        // date can differ from the UTC date.
        int offset = hour - utc.get(Calendar.HOUR_OF_DAY);
        if (offset > 12) offset -= 24;
        if (offset < -12) offset += 24;
        // Builds a custom zone ID such as "GMT+08:00" or "GMT-05:00"; an offset of 0 gives
        // "GMT+00:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset))));
        // Created after setDefault, so the calendar uses the new zone and its month and year are
        // the local ones.
        Calendar now = new GregorianCalendar();
        now.setTime(new Date());
        return now;
    }

    /**
     * Creates the intent service and runs its work synchronously. The returned shadow counts every
     * notification posted in this test so far, not only those from this run.
     */
    private ShadowNotificationManager runService() {
        Robolectric.buildIntentService(CartaoFacilService.class, new Intent(app, CartaoFacilService.class))
                .create().handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void overdueInvoicesGiveANotificationThatOpensMain() throws Exception {
        // 14 h lies inside the hours in which the service notifies.
        Calendar now = localHour(14);
        int azul = card("Azul", 1);
        card("Verde", 1);
        // Both Azul invoices are open and past due day 1, this month's and last December's, so the
        // count is 2; Verde has no invoice.
        invoice(azul, now.get(Calendar.MONTH), now.get(Calendar.YEAR), 0);   // due on day 1 of this month
        invoice(azul, 11, now.get(Calendar.YEAR) - 1, 0);                    // December of last year
        // the cards screen schedules the service every 12 hours
        startMain();
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(android.app.AlarmManager.INTERVAL_HALF_DAY, alarm.interval);
        Intent scheduled = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CartaoFacilService.class.getName(), scheduled.getComponent().getClassName());
        Robolectric.buildIntentService(CartaoFacilService.class, scheduled).create().handleIntent();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        assertEquals(1, notifications.size());
        // The notification is posted with id 1.
        Notification n = notifications.getNotification(1);
        assertEquals(app.getString(R.string.vencimentoFatura), n.extras.getString(Notification.EXTRA_TITLE));
        // The text is the "ha" string, the count with spaces around it, and the "faturas vencendo
        // ou vencidas" string.
        assertEquals(app.getString(R.string.ha) + " 2 " + app.getString(R.string.faturas_vencendo_ou_vencidas),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(CartaoFacilService.CHANNEL_ID, n.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(CartaoFacilService.CHANNEL_ID));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The service records when it last notified; this time drives the once-per-day check in
        // the next test.
        assertTrue(prefs.getLong("dataUltimaNotificacao", 0) > 0);
    }

    @Test
    public void notificationRulesWindowOncePerDayAndWhatCounts() throws Exception {
        int azul = card("Azul", 32);  // due day not reached yet this month
        int verde = card("Verde", 1);
        long day = 24L * 3600 * 1000;
        Calendar now = localHour(12);
        // Azul's open invoice for this month is never due because of day 32. Verde's current
        // invoice is paid, and its open one is a year and a month ahead.
        invoice(azul, now.get(Calendar.MONTH), now.get(Calendar.YEAR), 0);
        invoice(verde, now.get(Calendar.MONTH), now.get(Calendar.YEAR), 1);
        invoice(verde, (now.get(Calendar.MONTH) + 1) % 12, now.get(Calendar.YEAR) + 1, 0);
        // nothing overdue: the current unpaid invoice is not due yet, the other one is paid or later
        assertEquals(0, runService().size());

        // The same month one year back is open and past due on Azul, which gives one overdue
        // invoice from here on.
        int old = invoice(azul, now.get(Calendar.MONTH), now.get(Calendar.YEAR) - 1, 0);
        // outside 8..21 h nothing is shown
        localHour(7);
        assertEquals(0, runService().size());
        localHour(22);
        assertEquals(0, runService().size());
        // notified 23 hours ago: not yet
        localHour(21);
        // Last notification set to 24 h minus 1 h before now, which is 23 hours ago.
        prefs.edit().putLong("dataUltimaNotificacao", new Date().getTime() - day + 3600_000).commit();
        assertEquals(0, runService().size());
        // 25 hours ago: notified, once (a second run the same day adds none)
        prefs.edit().putLong("dataUltimaNotificacao", new Date().getTime() - day - 3600_000).commit();
        ShadowNotificationManager shown = runService();
        assertEquals(1, shown.size());
        // Only the old Azul invoice counts, so the text holds " 1 ".
        assertTrue(shown.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(" 1 "));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // 8 h is inside the window, but the run just now stored a new last-notification time, so
        // this second run adds none.
        localHour(8);
        assertEquals(0, runService().size());
        // switched off in the settings: nothing
        prefs.edit().putLong("dataUltimaNotificacao", 0).putBoolean("exibirNotificacoes", false).commit();
        assertEquals(0, runService().size());
        assertTrue(old > 0);
    }

    // ---- 5. settings ----

    private static PreferenceFragmentCompat shownPrefs(PreferenceActivity settings) throws Exception {
        idle();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Finds the row by preference key, lays the list out so it has a view, clicks it and idles. It
     * throws an AssertionError naming the key when no row has it.
     */
    private static void clickPref(PreferenceFragmentCompat fragment, String key) throws Exception {
        RecyclerView list = fragment.getListView();
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (key.equals(adapter.getItem(i).getKey())) {
                row(list, i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void settingsThemeCardOrderNotificationsAndPin() throws Exception {
        // Zeta is inserted before Alfa, so name order differs from insertion order.
        card("Zeta", 10);
        card("Alfa", 5);
        MainActivity main = startMain();
        nav(main, R.id.nav_configuracoes);
        Intent toSettings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PreferenceActivity.class.getName(), toSettings.getComponent().getClassName());
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class, toSettings).setup().get();

        // general: notifications off
        clickPref(shownPrefs(settings), "geral");
        PreferenceFragmentCompat general = shownPrefs(settings);
        // The notification switch reads as on until it is first changed.
        assertTrue(prefs.getBoolean("exibirNotificacoes", true));
        clickPref(general, "exibirNotificacoes");
        assertFalse(prefs.getBoolean("exibirNotificacoes", true));
        // Navigating up returns from the sub-screen to the top list of settings.
        settings.onSupportNavigateUp();
        idle();

        // cards: order by name; back on Main the card list is reloaded in that order
        clickPref(shownPrefs(settings), "cartoes");
        ((ListPreference) shownPrefs(settings).findPreference("ordenarCartoes")).setValue("2");
        settings.finish();
        // Even a cancelled result makes Main reload its card list in the stored order.
        shadowOf(main).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        idle();
        RecyclerView cards = main.findViewById(R.id.lista);
        assertEquals("Alfa", text(row(cards, 0), R.id.nome));
        assertEquals("Zeta", text(row(cards, 1), R.id.nome));

        // security: PIN on opens the PIN creation, PIN off clears it
        settings = Robolectric.buildActivity(PreferenceActivity.class, toSettings).setup().get();
        clickPref(shownPrefs(settings), "seguranca");
        clickPref(shownPrefs(settings), "utilizarPin");
        // Turning the PIN on opens the PIN screen with "create_pin" set and closes the settings
        // screen.
        Intent pin = shadowOf(settings).getNextStartedActivity();
        assertEquals(PinActivity.class.getName(), pin.getComponent().getClassName());
        assertTrue(pin.getBooleanExtra("create_pin", false));
        assertTrue(settings.isFinishing());
        // Stands for a PIN already created, so the next click turns it off.
        prefs.edit().putString("pinCode", "1234").commit();
        settings = Robolectric.buildActivity(PreferenceActivity.class, toSettings).setup().get();
        clickPref(shownPrefs(settings), "seguranca");
        clickPref(shownPrefs(settings), "utilizarPin");
        // Turning the PIN off stores the switch as off and the code as an empty string.
        assertFalse(prefs.getBoolean("utilizarPin", true));
        assertEquals("", prefs.getString("pinCode", null));

        // general: the theme is applied at once, and again on the next start
        settings.onSupportNavigateUp();
        idle();
        clickPref(shownPrefs(settings), "geral");
        ListPreference theme = shownPrefs(settings).findPreference("theme");
        theme.setValue("dark");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The mode is reset and then app.onCreate runs again; getting dark mode back shows the
        // saved theme is applied at start.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        theme.setValue("light");
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    // ---- 6. about, share, more apps, privacy ----

    @Test
    public void aboutShowsTheVersionAndRatingOpensTheStore() throws Exception {
        MainActivity main = startMain();
        nav(main, R.id.nav_sobre);
        Intent toAbout = shadowOf(main).getNextStartedActivity();
        Sobre about = Robolectric.buildActivity(Sobre.class, toAbout).setup().get();
        // The about screen shows the "versao" text followed by the version name.
        assertEquals(app.getString(R.string.versao) + " 1.0", text(about, R.id.tvVersao));

        about.findViewById(R.id.btnAvaliarAplicativo).performClick();
        // The flag is stored on the click, before the store is opened.
        assertTrue(prefs.getBoolean("usuarioJaAvaliouAplicativo", false));
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // with no store app the web page opens
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, info);
        about.findViewById(R.id.btnAvaliarAplicativo).performClick();
        assertEquals(web.getDataString(), shadowOf(about).getNextStartedActivity().getDataString());
        // Turns the check back off so later startActivity calls in this test are not rejected.
        shadowOf(app).checkActivities(false);

        about.findViewById(R.id.btn_back).performClick();
        assertTrue(about.isFinishing());

        nav(main, R.id.nav_compartilhar);
        // Share wraps an ACTION_SEND intent in a chooser, and the text is the share message
        // followed by the app's store link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.compartilhar_mensagem) + "\n\nhttps://play.google.com/store/apps/details?id=com.lanrarix",
                share.getStringExtra(Intent.EXTRA_TEXT));

        nav(main, R.id.nav_mais);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        nav(main, R.id.nav_politica_privacidade);
        // The privacy entry shows a dialog whose view is a WebView loading the policy page; its
        // positive button closes it.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        WebView page = (WebView) shadowOf(privacy).getView();
        assertEquals("https://privacy.example/politica.html", shadowOf(page).getLastLoadedUrl());
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(privacy.isShowing());
    }

    @Test
    public void theCardsListCountsResumesDownToTheInterstitial() throws Exception {
        // The counter lives in the "CartaoFacilPreferences" file; 3 is only the default used when
        // reading, not a value the app is shown to store.
        SharedPreferences counters = app.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // After the first start the counter is 2. Each pause and resume then lowers it by one, to
        // 1 and then 0, and the next resume sets it back to 3.
        assertEquals(2, counters.getInt("ContadorInterstitial", 3));
        for (int expected : new int[] {1, 0, 3}) {
            main.pause().resume();
            idle();
            assertEquals(expected, counters.getInt("ContadorInterstitial", 3));
        }
    }

    // ---- 7. welcome slides ----

    @Test
    public void welcomeSlidesGoThroughWithNextAndStoreTheFlag() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Button next = welcome.findViewById(R.id.btn_next);
        // Three Next clicks move through pages 1, 2 and 3 without closing the screen.
        for (int page = 1; page <= 3; page++) {
            next.performClick();
            idle();
            assertEquals(page, welcome.viewPager.getCurrentItem());
            assertFalse(welcome.isFinishing());
        }
        // On the last page Next reads "iniciar" and Skip is hidden; the next click closes the
        // slides and stores IsFirstTimeLaunch as false.
        assertEquals(app.getString(R.string.iniciar), next.getText().toString());
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());
        next.performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(app.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE)
                .getBoolean("IsFirstTimeLaunch", true));
    }
}
