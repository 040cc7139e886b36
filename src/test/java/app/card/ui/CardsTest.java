/*
 * Robolectric UI tests for the card, bank, flag, store and category screens. Each test signs up a
 * verified user and opens the app database directly. It seeds rows in tables such as Cartao,
 * Fatura, FaturaItem and Pagamento, then starts MainActivity and drives it through clicks, drawer
 * items and long presses. Forms requested for a result are built by hand from the recorded intent,
 * and their result is fed back to MainActivity, because Robolectric does not launch activities
 * itself. Assertions compare on-screen rows, flattened to text, with SQL counts on the same
 * database.
 */
package app.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.lanrarix.MainActivity;
import com.lanrarix.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.db.DatabaseManager;

/** Cards, banks, flags, stores and categories, each driven from MainActivity's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Opened in setup through the app's own DatabaseManager. Rows inserted here are what the
     * screens load, and the screens' saves are what count() sees.
     */
    private SQLiteDatabase db;
    /**
     * Reassigned by startMain and by recreation; nav, shown, rows and the other helpers always act
     * on the latest instance.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each test starts with a signed-up account that is marked
        // verified.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cards.tester@mail.example", "segredo1");
        FirebaseAuth.markVerified("cards.tester@mail.example");
        // Opened after sign-in but before MainActivity starts, so seeded rows are in place when
        // the first screen loads.
        db = new DatabaseManager(RuntimeEnvironment.getApplication()).open().database;
    }

    static void idle() throws InterruptedException {
        // Runs the main looper twenty times with 20 ms pauses, about 400 ms in all. Work posted
        // back from other threads therefore has time to arrive and be processed; a single idle
        // would miss posts that arrive after it.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void startMain() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // first fragment is attached before idle runs.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void nav(int id) throws Exception {
        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem item = nav.getMenu().findItem(id);
        // Fails here if the drawer menu has no such item, instead of passing null to the activity.
        assertNotNull(item);
        // Calls the activity's handler directly instead of clicking the drawer, so the drawer's
        // open or closed state does not matter.
        main.onNavigationItemSelected(item);
        idle();
    }

    private Fragment shown() {
        // layoutEsquerda holds the list fragments; on a tablet layoutDireita holds the second
        // pane, as the tablet test shows.
        return main.getSupportFragmentManager().findFragmentById(R.id.layoutEsquerda);
    }

    /** The rows the list on screen shows, each as the texts of its views joined by "|". */
    private List<String> rows() throws Exception {
        // Idles first, so a list still loading shows its final rows.
        idle();
        RecyclerView list = shown().requireView().findViewById(R.id.lista);
        // A RecyclerView only creates children when laid out. The fixed 1080 by 20000 size is tall
        // enough to bind every row these tests seed, not only those a phone screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private View row(int index) throws Exception {
        // Called for its measure and layout, so the child at index exists and reflects the current
        // data.
        rows();
        RecyclerView list = shown().requireView().findViewById(R.id.lista);
        // Child order matches adapter order here because the list was just laid out from the top
        // with no scrolling.
        return list.getChildAt(index);
    }

    /**
     * Walks the tree depth first, parent before children, and each visible TextView adds its text
     * followed by "|". A row with visible texts "Alfa" and "$ 10" gives "Alfa|$ 10|". A GONE or
     * INVISIBLE TextView adds nothing, but hidden ViewGroups are still entered.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The next activity MainActivity was asked to start for a result. */
    private ShadowActivity.IntentForResult nextForm() {
        // Pops the recorded request, so each call returns the next one and a second call for the
        // same start finds nothing.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(next);
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // A wrong target fails here with both class names, before any activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is used to build the form by hand; nothing launches it otherwise.
        T form = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return form;
    }

    /** Hands the form's result back to MainActivity, as the system does when the form closes. */
    private void back(ShadowActivity.IntentForResult started, Activity form) throws Exception {
        // A form that did not finish, for example after a validation error, fails here instead of
        // sending a result.
        assertTrue(form.isFinishing());
        ShadowActivity shadow = shadowOf(form);
        // Passing the original intent lets MainActivity match this result to the request that
        // started the form.
        shadowOf(main).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity form, int layoutId) {
        // Validation messages are set on the TextInputLayout around the field. When there is none
        // this returns null, and the callers' toString() would throw.
        return ((TextInputLayout) form.findViewById(layoutId)).getError();
    }

    /**
     * Expects a one-row, one-column query such as COUNT(*); args fill the ? placeholders in order.
     */
    private int count(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Inserts a card with melhorDia 1 and a fixed closing (tipoFechamentoFixo 1) and returns its
     * row id.
     */
    private int card(String nome, double limite, int diaVencimento) {
        ContentValues v = new ContentValues();
        v.put("nome", nome);
        v.put("limite", limite);
        v.put("melhorDia", 1);
        v.put("diaVencimentoFatura", diaVencimento);
        v.put("tipoFechamentoFixo", 1);
        return (int) db.insert("Cartao", null, v);
    }

    /**
     * Inserts an invoice, paid when pago is 1, with one single-installment FaturaItem per value,
     * each grouped under the invoice id. mes uses Calendar's numbering, 0 for January, since the
     * tests pass Calendar.MONTH straight in. invoice(a, 5, 2026, 0, 20, 5) makes an open June
     * invoice worth 25.
     */
    private int invoice(int cartaoId, int mes, int ano, int pago, double... itens) {
        ContentValues v = new ContentValues();
        v.put("cartaoId", cartaoId);
        v.put("pago", pago);
        v.put("mes", mes);
        v.put("ano", ano);
        int id = (int) db.insert("Fatura", null, v);
        for (double valor : itens) {
            ContentValues i = new ContentValues();
            i.put("faturaId", id);
            i.put("cartaoId", cartaoId);
            i.put("valor", valor);
            i.put("descricao", "compra");
            i.put("numeroParcela", 1);
            i.put("totalParcelas", 1);
            i.put("dia", 1);
            i.put("grupoCompra", id);
            i.put("mesOriginalCompra", mes);
            i.put("anoOriginalCompra", ano);
            db.insert("FaturaItem", null, i);
        }
        return id;
    }

    /**
     * Adds a payment row for the invoice; no test here asserts on its fixed date.
     */
    private void payment(int faturaId, double valor) {
        ContentValues v = new ContentValues();
        v.put("faturaId", faturaId);
        v.put("valor", valor);
        v.put("data", "2026-1-1");
        db.insert("Pagamento", null, v);
    }

    // ---------------------------------------------------------------- 1. cards list

    @Test
    public void cardsListShowsInvoiceDueDateLimitStatusTotalAndTip() throws Exception {
        // Dates come from the device clock, so Alfa falls due today on whatever day the test runs.
        Calendar today = Calendar.getInstance();
        int mes = today.get(Calendar.MONTH);
        int ano = today.get(Calendar.YEAR);
        // A due day equal to today gives the "due today" status.
        int alfa = card("Alfa", 1000, today.get(Calendar.DAY_OF_MONTH));
        // Open invoice for this month with items 200 and 100. It shows a value of 300, leaves 700
        // of the 1000 limit, and gives progress 30, since 300 of 1000 is 30 percent.
        invoice(alfa, mes, ano, 0, 200, 100);
        int beta = card("Beta", 500, 10);
        // Beta's open invoice is last month's, wrapping to December of the year before in January,
        // so Beta is overdue.
        invoice(beta, mes == 0 ? 11 : mes - 1, mes == 0 ? ano - 1 : ano, 0, 50);
        // Gama has no invoice at all.
        card("Gama", 300, 10);
        // Setting "2" sorts by name, as the ordering test shows, so Alfa, Beta and Gama come first
        // in that order; commit writes before MainActivity reads.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("ordenarCartoes", "2").commit();

        startMain();
        assertTrue(shown() instanceof CartaoFragment);
        List<String> rows = rows();
        // Three card rows, then a total row and a tip row.
        assertEquals(rows.toString(), 5, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Alfa|"));
        assertTrue(rows.get(0), rows.get(0).contains("Valor: $ 300.00"));
        assertTrue(rows.get(0), rows.get(0).contains("700.00"));
        TextView status = row(0).findViewById(R.id.tvMensagem);
        assertEquals(main.getString(R.string.vence_hoje), status.getText().toString());
        assertEquals(Color.parseColor("#FF5C00"), status.getCurrentTextColor());
        assertEquals(30, ((android.widget.ProgressBar) row(0).findViewById(R.id.progressBar)).getProgress());

        assertTrue(rows.get(1), rows.get(1).startsWith("Beta|"));
        status = row(1).findViewById(R.id.tvMensagem);
        assertEquals(main.getString(R.string.vencido), status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());

        // a card without open invoices is due this month, not in the month of the card before it
        Calendar due = Calendar.getInstance();
        // The expected text is built with the default locale, so the month abbreviation matches
        // whatever locale the test runs in.
        due.set(ano, mes, 10);
        assertTrue(rows.get(2), rows.get(2).startsWith("Gama|"));
        assertEquals("Venc.: " + new java.text.SimpleDateFormat("dd/MMM").format(due.getTime()),
                ((TextView) row(2).findViewById(R.id.vencimentoFatura)).getText().toString());

        // the total row sums the cards: 300 + 50 open
        assertTrue(rows.get(3), rows.get(3).contains("350.00"));
        // a user without a display name gets the "finish your profile" tip
        assertTrue(rows.get(4), rows.get(4).contains(main.getString(R.string.termine_seu_perfil)));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xlarge-land")
    public void onATabletTheFirstCardsInvoicesOpenBesideTheList() throws Exception {
        // Under the xlarge-land qualifier MainActivity uses the large-screen layout with a second
        // pane.
        int id = card("Alfa", 1000, 10);
        startMain();
        Fragment right = main.getSupportFragmentManager().findFragmentById(R.id.layoutDireita);
        assertTrue(String.valueOf(right), right instanceof FaturaFragment);
        // The pane's arguments carry the card under "cartaotitular", the same key the phone's
        // invoice screen receives.
        assertEquals(id, ((app.model.Cartao) right.requireArguments().getSerializable("cartaotitular")).id);
        // On a tablet the invoices open in the pane, so no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- 2. add / edit card

    @Test
    public void addCardFromTheFabRefusesEmptyFieldsThenSavesAndTheListShowsIt() throws Exception {
        ContentValues banco = new ContentValues();
        banco.put("nome", "Banco Azul");
        banco.put("ativo", 1);
        // Seeded before MainActivity starts, so the bank picker can offer it.
        int bancoId = (int) db.insert("Banco", null, banco);
        startMain();
        // The FAB asks for the card form for a result; nextForm takes that recorded request.
        shown().requireView().findViewById(R.id.fabAddCartao).performClick();
        ShadowActivity.IntentForResult started = nextForm();
        com.lanrarix.activity.TelaAddCartao form = open(com.lanrarix.activity.TelaAddCartao.class, started.intent);

        // Saving the empty form has to flag all four required fields at once.
        form.findViewById(R.id.btnSalvar).performClick();
        assertEquals(form.getString(R.string.mensagem_valida_nome_cartao), error(form, R.id.input_edtNome).toString());
        assertEquals(form.getString(R.string.mensagem_valida_limite_cartao), error(form, R.id.input_edtLimite).toString());
        assertEquals(form.getString(R.string.informe_o_dia_de_vencimento_da_fatura),
                error(form, R.id.input_edtDiaVencimentoFatura).toString());
        assertEquals(form.getString(R.string.informe_o_melhor_dia), error(form, R.id.input_edtMelhorDia).toString());
        // 40 lies outside 1 to 31, so the due-day field now shows the range message instead of the
        // empty-field one.
        type(form, R.id.edtDiaVencimentoFatura, "40");
        form.findViewById(R.id.btnSalvar).performClick();
        assertEquals(form.getString(R.string.valor_deve_ser_entre_1_e_31),
                error(form, R.id.input_edtDiaVencimentoFatura).toString());
        assertFalse(form.isFinishing());
        // No row may be written while validation fails.
        assertEquals(0, count("SELECT COUNT(*) FROM Cartao"));

        type(form, R.id.edtNome, "Gama");
        // The query below expects limite 1500 for this input of 150000, so the field's value is
        // stored divided by 100.
        type(form, R.id.edtLimite, "150000");
        type(form, R.id.edtDiaVencimentoFatura, "15");
        type(form, R.id.edtMelhorDia, "5");
        // variable closing day: the best-day field becomes "days before the due date"
        form.findViewById(R.id.radDiaFechamentoVariavel).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvMensagemFechamentoVariavel).getVisibility());
        // the bank picker lists the active banks; picking one sets the card's bank
        form.findViewById(R.id.edtBanco).performClick();
        idle();
        Fragment cardForm = form.getSupportFragmentManager().findFragmentById(R.id.layoutEsquerda);
        RecyclerView choices = bankChoices(cardForm);
        View azul = null;
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Picks the row whose only visible text is the bank's name.
            if (texts(choices.getChildAt(i)).equals("Banco Azul|")) {
                azul = choices.getChildAt(i);
            }
        }
        // Every active bank has to be offered, and nothing else.
        assertEquals(count("SELECT COUNT(*) FROM Banco WHERE ativo = 1"), choices.getChildCount());
        azul.performClick();
        idle();
        assertEquals("Banco Azul", ((TextView) form.findViewById(R.id.edtBanco)).getText().toString());
        form.findViewById(R.id.btnSalvar).performClick();
        // tipoFechamentoFixo = 0 records the variable closing chosen above, and bancoId the picked
        // bank.
        assertEquals(1, count("SELECT COUNT(*) FROM Cartao WHERE nome = 'Gama' AND limite = 1500"
                + " AND diaVencimentoFatura = 15 AND melhorDia = 5 AND tipoFechamentoFixo = 0 AND bancoId = ?",
                String.valueOf(bancoId)));
        // The form finished itself after saving; handing its result back makes the list reload.
        back(started, form);
        assertTrue(rows().get(0), rows().get(0).startsWith("Gama|"));
        // With a bank and no flag, tvBancoBandeira shows the bank name alone.
        assertEquals("Banco Azul", ((TextView) row(0).findViewById(R.id.tvBancoBandeira)).getText().toString());
    }

    /** The rows of the card form's open bank picker, laid out. */
    static RecyclerView bankChoices(Fragment cardForm) {
        // The picker is a bottom sheet added to the card fragment's child manager under the tag
        // "banco"; its binding is read directly.
        app.ads.ui.SelectionBottomSheet<?> sheet = (app.ads.ui.SelectionBottomSheet<?>)
                cardForm.getChildFragmentManager().findFragmentByTag("banco");
        RecyclerView choices = sheet.binding.lista;
        // Measured and laid out so the sheet's rows exist as children and can be clicked.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 2000);
        return choices;
    }

    @Test
    public void bankPickerRestoredFromItsParcelStillListsTheBanks() throws Exception {
        startMain();
        shown().requireView().findViewById(R.id.fabAddCartao).performClick();
        Intent intent = nextForm().intent;
        // Built through a controller so its state can be saved later.
        org.robolectric.android.controller.ActivityController<com.lanrarix.activity.TelaAddCartao> controller =
                Robolectric.buildActivity(com.lanrarix.activity.TelaAddCartao.class, intent).setup();
        idle();
        // Opens the picker first, so the saved state includes the open sheet.
        controller.get().findViewById(R.id.edtBanco).performClick();
        idle();
        // the saved state goes through a parcel, as when the process is killed and restarted
        android.os.Bundle saved = new android.os.Bundle();
        controller.saveInstanceState(saved);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.os.Bundle restored = android.os.Bundle.CREATOR.createFromParcel(parcel);
        // A Bundle read back from a parcel needs a class loader that knows the app's Parcelable
        // classes before its contents are read.
        restored.setClassLoader(getClass().getClassLoader());
        // setup(restored) passes the bundle to create and to onRestoreInstanceState, which is how
        // the sheet comes back.
        com.lanrarix.activity.TelaAddCartao form = Robolectric.buildActivity(com.lanrarix.activity.TelaAddCartao.class, intent)
                .setup(restored).get();
        idle();
        Fragment cardForm = form.getSupportFragmentManager().findFragmentById(R.id.layoutEsquerda);
        RecyclerView choices = bankChoices(cardForm);
        assertEquals(count("SELECT COUNT(*) FROM Banco WHERE ativo = 1"), choices.getChildCount());
        // Picking any bank has to remove the restored sheet from the child manager.
        choices.getChildAt(0).performClick();
        idle();
        assertNull(cardForm.getChildFragmentManager().findFragmentByTag("banco"));
    }

    // ---------------------------------------------------------------- 3. card options

    @Test
    public void cardOptionsEditDeleteNewPurchaseNewReminderAndInvoices() throws Exception {
        int id = card("Delta", 800, 12);
        // Month 0 of 2026, one item of 40 and a payment of 10: one row in each of Fatura,
        // FaturaItem and Pagamento for the delete to remove.
        int fatura = invoice(id, 0, 2026, 0, 40);
        payment(fatura, 10);
        startMain();
        View row = row(0);

        // tap: the card's invoices
        row.performClick();
        Intent invoices = nextForm().intent;
        assertEquals(com.lanrarix.activity.TelaListaFaturas.class.getName(), invoices.getComponent().getClassName());
        // The whole card travels as a Serializable under "cartaotitular".
        assertEquals(id, ((app.model.Cartao) invoices.getSerializableExtra("cartaotitular")).id);
        // Each started screen is opened only to check that it builds from that intent.
        open(com.lanrarix.activity.TelaListaFaturas.class, invoices);

        // new purchase
        row.findViewById(R.id.btnNovaCompra).performClick();
        Intent purchase = nextForm().intent;
        assertEquals(com.lanrarix.AddFatura.class.getName(), purchase.getComponent().getClassName());
        // A new purchase gets only the card id, inside a "Parametros" bundle. The reminder below
        // gets the whole card inside "parametros", with a lower-case p.
        assertEquals(id, purchase.getBundleExtra("Parametros").getInt("cartaoId"));
        open(com.lanrarix.AddFatura.class, purchase);

        // new reminder
        row.findViewById(R.id.btnNovoLembrete).performClick();
        Intent reminder = nextForm().intent;
        assertEquals(com.lanrarix.AddRascunho.class.getName(), reminder.getComponent().getClassName());
        assertEquals(id, ((app.model.Cartao) reminder.getBundleExtra("parametros").getSerializable("cartaotitular")).id);
        open(com.lanrarix.AddRascunho.class, reminder);

        // long press, "editar": the form opens filled in; a change is saved and listed
        row.performLongClick();
        // In the card options dialog item 0 is edit and item 1 is delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult edit = nextForm();
        com.lanrarix.activity.TelaAddCartao form = open(com.lanrarix.activity.TelaAddCartao.class, edit.intent);
        assertEquals("Delta", ((TextView) form.findViewById(R.id.edtNome)).getText().toString());
        // Prefilled from the stored card, with due day 12 as seeded.
        assertEquals("12", ((TextView) form.findViewById(R.id.edtDiaVencimentoFatura)).getText().toString());
        type(form, R.id.edtNome, "Delta Gold");
        form.findViewById(R.id.btnSalvar).performClick();
        back(edit, form);
        // The limit of 800 is unchanged, so the edit touched only the name.
        assertEquals(1, count("SELECT COUNT(*) FROM Cartao WHERE nome = 'Delta Gold' AND limite = 800"));
        assertTrue(rows().get(0), rows().get(0).startsWith("Delta Gold|"));

        // long press, "excluir", "sim": the card goes with its invoices, items and payments
        row(0).performLongClick();
        // row(0) is fetched again because the list reloaded after the edit; item 1 is delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The positive button confirms the delete; without it nothing is removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, count("SELECT COUNT(*) FROM Cartao"));
        assertEquals(0, count("SELECT COUNT(*) FROM Fatura"));
        assertEquals(0, count("SELECT COUNT(*) FROM FaturaItem"));
        assertEquals(0, count("SELECT COUNT(*) FROM Pagamento"));
        // With no cards left, the empty-state layout shows.
        assertEquals(View.VISIBLE, shown().requireView().findViewById(R.id.layoutNenhum).getVisibility());
    }

    /** A finger held on the row past the long-press timeout, then lifted. */
    private static void hold(View row) throws Exception {
        // Both events share this down time, as a real gesture's events do.
        long down = android.os.SystemClock.uptimeMillis();
        // A down event at (5, 5), inside the row, starts the platform's long-press timer.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the looper's clock past the timeout plus 100 ms, so the long-press action fires
        // while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        // The lift comes after the long press fired, which is the case where no click may follow.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void aHeldPressOpensOnlyTheRowsOptionsNotItsTapAction() throws Exception {
        ContentValues reminder = new ContentValues();
        reminder.put("descricao", "Tenis");
        reminder.put("valor", 120.5);
        reminder.put("data", "2025-2-8");
        // The reminder needs a card; that card's row is the first list checked.
        reminder.put("idCartao", card("Delta", 800, 12));
        db.insert("Rascunho", null, reminder);
        startMain();
        // 0 stands for the start screen, the cards list; the others are reached through the
        // drawer.
        int[] lists = {0, R.id.nav_bancos, R.id.nav_bandeiras, R.id.nav_lojas, R.id.nav_lembretes};
        for (int navId : lists) {
            if (navId != 0) {
                nav(navId);
            }
            hold(row(0));
            AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(options.isShowing());
            options.dismiss();
            // Both kinds of start are checked, so neither a form for a result nor a plain screen
            // opened behind the dialog.
            assertNull(shadowOf(main).getNextStartedActivityForResult());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void aRecycledCardRowShowsNoStatusOrBankOfTheCardBefore() throws Exception {
        Calendar today = Calendar.getInstance();
        // Alfa is due today with an open invoice, so it shows a status. Its bank is set by an
        // update, since card() sets none.
        int alfa = card("Alfa", 1000, today.get(Calendar.DAY_OF_MONTH));
        invoice(alfa, today.get(Calendar.MONTH), today.get(Calendar.YEAR), 0, 200);
        ContentValues v = new ContentValues();
        v.put("nome", "Banco Alfa");
        v.put("ativo", 1);
        ContentValues bank = new ContentValues();
        bank.put("bancoId", db.insert("Banco", null, v));
        db.update("Cartao", bank, "_id = ?", new String[]{String.valueOf(alfa)});
        // (day + 14) % 28 + 1 gives a due day from 1 to 28 that is never today; on the 10th it is
        // 25. Gama has no invoice, so it has no status.
        card("Gama", 300, (today.get(Calendar.DAY_OF_MONTH) + 14) % 28 + 1);
        startMain();
        View row = row(0);
        assertTrue(texts(row), texts(row).startsWith("Alfa|") && texts(row).contains("|Banco Alfa|"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvMensagem).getVisibility());
        // the list reuses Alfa's row for Gama, which has no status and no bank
        RecyclerView list = shown().requireView().findViewById(R.id.lista);
        // Binding the same holder to position 1 is what scrolling does. It checks that every field
        // of the row is reset, not only written when a value is present.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        assertTrue(texts(row), texts(row).startsWith("Gama|"));
        assertEquals(View.GONE, row.findViewById(R.id.tvMensagem).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.tvBancoBandeira)).getText().toString());
    }

    // ---------------------------------------------------------------- 4-6. banks, flags, stores

    /** Add (after an empty-name refusal), edit and delete through a list with the same shape. */
    private void namedListJob(int navId, int fabId, Class<? extends Activity> formType, int nameError,
                              String table, String first, String second) throws Exception {
        // startMain runs here, so a test using this helper must not start MainActivity itself.
        startMain();
        nav(navId);
        // Counted after startMain, so any rows present by then are part of the baseline.
        int before = count("SELECT COUNT(*) FROM " + table);
        shown().requireView().findViewById(fabId).performClick();
        ShadowActivity.IntentForResult started = nextForm();
        Activity form = open(formType, started.intent);
        form.findViewById(R.id.btnSalvar).performClick();
        // An empty name is refused and the form stays open.
        assertEquals(form.getString(nameError), error(form, R.id.input_edtNome).toString());
        assertFalse(form.isFinishing());
        type(form, R.id.edtNome, first);
        form.findViewById(R.id.btnSalvar).performClick();
        back(started, form);
        assertEquals(before + 1, count("SELECT COUNT(*) FROM " + table));
        // The new row is found by its text, because its position depends on the list's ordering.
        int index = indexOf(first);

        // tap: edit
        row(index).performClick();
        started = nextForm();
        form = open(formType, started.intent);
        assertEquals(first, ((TextView) form.findViewById(R.id.edtNome)).getText().toString());
        type(form, R.id.edtNome, second);
        form.findViewById(R.id.btnSalvar).performClick();
        back(started, form);
        assertEquals(1, count("SELECT COUNT(*) FROM " + table + " WHERE nome = ?", second));
        // Editing replaces the row rather than adding one.
        assertEquals(before + 1, count("SELECT COUNT(*) FROM " + table));
        index = indexOf(second);

        // long press: "excluir", then "sim"
        row(index).performLongClick();
        // In these lists item 0 of the long-press dialog is delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, count("SELECT COUNT(*) FROM " + table + " WHERE nome = ?", second));
        // -1 means no row on screen still carries that name.
        assertEquals(-1, indexOf(second));
    }

    @Test
    public void aBankOrFlagInUseByACardIsNotDeleted() throws Exception {
        ContentValues v = new ContentValues();
        v.put("nome", "Banco Usado");
        v.put("ativo", 1);
        long banco = db.insert("Banco", null, v);
        v = new ContentValues();
        v.put("nome", "Bandeira Usada");
        v.put("ativo", 1);
        long bandeira = db.insert("Bandeira", null, v);
        v = new ContentValues();
        v.put("bancoId", banco);
        v.put("bandeiraId", bandeira);
        // card() returns the id used to attach both the bank and the flag to Omega.
        db.update("Cartao", v, "_id = ?", new String[]{String.valueOf(card("Omega", 100, 5))});
        startMain();
        // With both set, the row shows "bank - flag" in one text.
        assertEquals("Banco Usado - Bandeira Usada", ((TextView) row(0).findViewById(R.id.tvBancoBandeira)).getText().toString());

        // Each pair is a drawer item and the message expected when its delete is refused.
        int[][] lists = {{R.id.nav_bancos, R.string.mensagem_exclui_banco_erro}, {R.id.nav_bandeiras, R.string.mensagem_exclui_bandeira_erro}};
        String[] names = {"Banco Usado", "Bandeira Usada"};
        for (int i = 0; i < 2; i++) {
            nav(lists[i][0]);
            row(indexOf(names[i])).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // ShadowToast reads the last toast shown, which has to be the refusal message.
            assertEquals(main.getString(lists[i][1]), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(indexOf(names[i]) >= 0);
        }
        // The card still points to both rows.
        assertEquals(1, count("SELECT COUNT(*) FROM Cartao WHERE bancoId = ? AND bandeiraId = ?",
                String.valueOf(banco), String.valueOf(bandeira)));
    }

    private int indexOf(String name) throws Exception {
        List<String> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            // Matches the name followed by its separator, so "Banco" does not match a row "Banco
            // Azul|".
            if (rows.get(i).contains(name + "|")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void banksAddEditDelete() throws Exception {
        // Banks use the shared add, edit and delete flow with their own FAB, form and empty-name
        // message.
        namedListJob(R.id.nav_bancos, R.id.fabAddBanco, com.lanrarix.activity.TelaAddBanco.class,
                R.string.mensagem_valida_nome_banco, "Banco", "Banco Azul", "Banco Verde");
    }

    @Test
    public void flagsAddEditDelete() throws Exception {
        namedListJob(R.id.nav_bandeiras, R.id.fabAddLoja, com.lanrarix.activity.TelaAddBandeira.class,
                R.string.mensagem_valida_nome_bandeira, "Bandeira", "Elo Mais", "Elo Nanquim");
    }

    @Test
    public void listShownStaysWhenMainIsRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        nav(R.id.nav_lojas);
        // recreate() saves state, destroys the activity and rebuilds it, as a configuration change
        // does. The stores list has to come back, not the default cards list.
        main = controller.recreate().get();
        idle();
        assertTrue(shown() instanceof LojaListFragment);
    }

    @Test
    public void storesAddEditDelete() throws Exception {
        namedListJob(R.id.nav_lojas, R.id.fabAddLoja, com.lanrarix.activity.TelaAddLoja.class,
                R.string.mensagem_valida_nome_loja, "Loja", "Mercado Sol", "Mercado Lua");
    }

    // ---------------------------------------------------------------- 7. categories

    @Test
    public void categoriesAddWithColourEditDelete() throws Exception {
        startMain();
        nav(R.id.nav_categorias);
        int before = count("SELECT COUNT(*) FROM Categoria");
        shown().requireView().findViewById(R.id.fabAddCategoria).performClick();
        ShadowActivity.IntentForResult started = nextForm();
        com.lanrarix.activity.TelaAddCategoria form = open(com.lanrarix.activity.TelaAddCategoria.class, started.intent);
        // The form hosts a CategoryFragment in layoutEsquerda; the test reads its color and
        // binding fields directly.
        CategoryFragment fragment = (CategoryFragment) form.getSupportFragmentManager().findFragmentById(R.id.layoutEsquerda);
        form.findViewById(R.id.btnSalvar).performClick();
        assertEquals(form.getString(R.string.mensagem_valida_nome_categoria), error(form, R.id.input_edtNome).toString());

        // the colour picker stand-in: OK hands its colour to the form
        form.findViewById(R.id.btnCor).performClick();
        idle();
        lib.core.ui.colorpicker.ColorPickerDialog picker = (lib.core.ui.colorpicker.ColorPickerDialog)
                form.getSupportFragmentManager().findFragmentByTag("ChromaDialog");
        assertNotNull(picker);
        // Acts as the dialog's OK with a chosen colour, which has to reach the fragment's color
        // field.
        picker.onColorSelected(Color.rgb(10, 20, 30));
        idle();
        assertEquals(Color.rgb(10, 20, 30), fragment.color);

        fragment.binding.editText.setText("Viagem");
        form.findViewById(R.id.btnSalvar).performClick();
        back(started, form);
        // The colour is stored in cor as the packed int and compared here as its decimal string.
        assertEquals(1, count("SELECT COUNT(*) FROM Categoria WHERE nome = 'Viagem' AND cor = ?",
                String.valueOf(Color.rgb(10, 20, 30))));
        int index = indexOf("Viagem");
        assertTrue(index >= 0);

        // a tap or a held press while the list refreshes (its rows have no position until it lays
        // out again) does nothing
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        View viagem = row(index);
        ((RecyclerView) shown().requireView().findViewById(R.id.lista)).getAdapter().notifyDataSetChanged();
        viagem.performClick();
        viagem.performLongClick();
        // An identity check: those presses must not have created any new dialog.
        assertTrue(latest == ShadowAlertDialog.getLatestAlertDialog());

        // tap: "editar"
        row(index).performClick();
        // Here a tap opens an options dialog, unlike banks, flags and stores, where a tap edits;
        // item 0 is edit.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        started = nextForm();
        form = open(com.lanrarix.activity.TelaAddCategoria.class, started.intent);
        fragment = (CategoryFragment) form.getSupportFragmentManager().findFragmentById(R.id.layoutEsquerda);
        assertEquals("Viagem", fragment.binding.editText.getText().toString());
        fragment.binding.editText.setText("Viagens");
        form.findViewById(R.id.btnSalvar).performClick();
        back(started, form);
        assertEquals(1, count("SELECT COUNT(*) FROM Categoria WHERE nome = 'Viagens'"));
        assertEquals(before + 1, count("SELECT COUNT(*) FROM Categoria"));

        // tap: "excluir"
        row(indexOf("Viagens")).performClick();
        // Item 1 deletes at once, with no confirmation dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(0, count("SELECT COUNT(*) FROM Categoria WHERE nome = 'Viagens'"));
        assertEquals(-1, indexOf("Viagens"));
    }

    // ---------------------------------------------------------------- rules the cards list rests on

    @Test
    public void invoiceValueDaysToDueOverdueAndOrdering() throws Exception {
        // The DAO runs on the same database and gets the day, month and year as arguments, so
        // these results do not depend on today's date.
        app.dao.CartaoDao dao = new app.dao.CartaoDao(RuntimeEnvironment.getApplication());
        int a = card("Zeta", 1000, 15);
        app.model.Cartao zeta = new app.model.Cartao();
        zeta.id = a;
        zeta.diaVencimento = 15;
        // Month 4 is paid with one item of 30; month 5 is open with items 20 and 5.
        int paid = invoice(a, 4, 2026, 1, 30);
        invoice(a, 5, 2026, 0, 20, 5);
        // invoice value of the month: items of that month's invoice, paid or not
        assertEquals(25.0, dao.getValorFatura(zeta, 5, 2026), 0.001);
        assertEquals(30.0, dao.getValorFatura(zeta, 4, 2026), 0.001);
        assertEquals(0.0, dao.getValorFatura(zeta, 6, 2026), 0.001);
        // days to the due date of the unpaid invoice; 0 without one
        assertEquals(5, dao.getDiasParaVencimento(a, 10, 5, 2026));
        assertEquals(0, dao.getDiasParaVencimento(a, 10, 4, 2026));
        // due today / overdue: same month after the due day, or an earlier open month
        assertTrue(dao.isDueToday(a, 15, 5, 2026));
        assertFalse(dao.isCardOverdue(a, 15, 5, 2026));
        // Day 16 is past due day 15 of the open month-5 invoice.
        assertTrue(dao.isCardOverdue(a, 16, 5, 2026));
        // In month 6, and in January 2027, the month-5 invoice is still open, so the card is
        // overdue.
        assertTrue(dao.isCardOverdue(a, 1, 6, 2026));
        assertTrue(dao.isCardOverdue(a, 1, 0, 2027));
        // In month 4 the only open invoice is a later one, and that month's own invoice is paid.
        assertFalse(dao.isCardOverdue(a, 1, 4, 2026));
        db.delete("FaturaItem", "faturaId = ?", new String[]{String.valueOf(paid)});

        // ordering setting: 1 = as stored, 2 = by name, 3 = by due day
        card("Alfa", 100, 20);
        card("Mu", 100, 3);
        // Zeta, Alfa and Mu were inserted in that order with due days 15, 20 and 3, so each
        // setting gives a different order.
        String[][] expected = {{"1", "Zeta", "Alfa", "Mu"}, {"2", "Alfa", "Mu", "Zeta"}, {"3", "Mu", "Zeta", "Alfa"}};
        for (String[] order : expected) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("ordenarCartoes", order[0]).commit();
            // MainActivity is started afresh for each setting, so the list reads the new
            // preference.
            startMain();
            List<String> rows = rows();
            for (int i = 1; i < order.length; i++) {
                // Row i - 1 has to start with the i-th expected name; the rows after the three
                // cards are not checked.
                assertTrue(order[0] + " " + rows, rows.get(i - 1).startsWith(order[i] + "|"));
            }
        }
    }
}
