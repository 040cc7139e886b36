/*
 * Lists a card's invoices for one selected year, or, when the card's notificado flag is set, one
 * merged row per month across all cards. It also runs the invoice actions: open items, detailed
 * view, pay with a chosen date, reopen and delete. onActivityCreated reads the arguments, binds
 * the views and sets the year, then refreshIfReady hands this fragment to runAsync as its
 * TaskCallback. doWork queries the database into faturas, and onSuccess rebuilds the
 * InvoiceAdapter from that list or shows the empty layout. Adapter buttons and menus route into
 * handleAction by action id, and paying passes through a DatePickerDialog into
 * onPaymentDateChosen. Any change sets result 1 on the host activity and reloads the list, and on
 * extra-large screens it also reloads the card list fragment.
 */
package app.card.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanrarix.R;
import com.lanrarix.activity.PagamentosActivity;
import com.lanrarix.activity.TelaFaturaDetalhada;
import com.lanrarix.activity.TelaListaFaturaItems;
import com.lanrarix.controles.AdsComponent;

import app.adapter.InvoiceAdapter;
import app.cartao.util.ResultCallback;
import app.cartao.util.TaskCallback;
import app.cartao.util.ValueCallback;
import app.dao.CategoriaDao;
import app.dao.FaturaItemDao;
import app.dao.InvoiceDao;
import app.db.DatabaseManager;
import app.model.Cartao;
import app.model.FaturaItem;
import app.model.Projecao;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import app.util.AppUtils;

/**
 * As ResultCallback, onSuccess(Object) opens an invoice's items and onFailure(Object) offers a
 * delete menu, and both cast their value to Projecao. As OnDateSetListener it receives the payment
 * date picked after the pay action.
 */
public class FaturaFragment extends BaseFragment implements TaskCallback, AdapterView.OnItemSelectedListener, ResultCallback, DatePickerDialog.OnDateSetListener {
    /**
     * Host activity, stored in onAttach. openFaturaItems, handleAction, onSuccess and
     * refreshCardFragment use it, so it stays null until the fragment is attached.
     */
    public Activity activity;
    public static final int DEFAULT_VALUE = 0;
    public InvoiceDao faturaRepository;
    public FaturaItemDao faturaItemRepository;
    public CategoriaDao categoriaRepository;
    public RecyclerView faturaList;
    public InvoiceAdapter faturaAdapter;
    /**
     * Written only by doWork and read by onSuccess. It is null when a query throws, and onSuccess
     * then shows the empty layout, as it does for an empty list.
     */
    public ArrayList<Projecao> faturas;
    /**
     * Card taken from the "cartaotitular" argument. Its notificado flag chooses between per-card
     * mode and merged-month mode in doWork, handleAction and onPaymentDateChosen.
     */
    public Cartao cardOwner;
    /**
     * Item passed as "FaturaItem". Together with openPurchase, its faturaId picks the invoice
     * whose items open right after the first load.
     */
    public FaturaItem selectedItem;
    public RelativeLayout emptyLayout;
    public boolean openPurchase;
    public TextView yearText;
    public TextView cardNameText;
    public ImageView previousButton;
    public ImageView nextButton;
    public ActionBar actionBar;
    public Toolbar toolbar;
    public RelativeLayout cardDataLayout;
    /**
     * Year that doWork filters on, shown in yearText.
     */
    public int selectedYear;

    public File directory = new File(Environment.getExternalStorageDirectory() + "/CartaoFacilPlus/Faturas/");
    /**
     * Invoice carried across the date picker. The pay action stores it here and
     * onPaymentDateChosen reads it back once a date is set. The openPurchase path also sets it.
     */
    public Projecao selectedFatura;
    /**
     * While true, refreshIfReady does nothing, so no load can start before setup has finished.
     */
    public boolean isUpdating;

    /**
     * These four listeners are handed to InvoiceAdapter. Each one turns a row button into a
     * handleAction call with the matching action id.
     */
    public final ValueCallback<Projecao> detailListener =
            it -> handleAction(it, R.id.fatura_detalhada);

    public final ValueCallback<Projecao> payListener =
            it -> handleAction(it, R.id.dar_baixa);

    public final ValueCallback<Projecao> reopenListener =
            it -> handleAction(it, R.id.reabrir);

    /**
     * Started from this fragment with request 1000, so the result arrives in onActivityResult here.
     */
    public final ValueCallback<Projecao> paymentsListener = invoice -> {
        Intent intent = new Intent(getActivity(), PagamentosActivity.class);
        // The payments screen gets only the invoice id, under the "faturaId" extra.
        intent.putExtra("faturaId", invoice.id);

        startActivityForResult(intent, 1000);
    };

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Log.i("FaturaFragment", "OnActivityCreated");
        // A retained instance keeps its fields, such as selectedYear and cardOwner, when the host
        // activity is recreated.
        setRetainInstance(true);
        // isUpdating blocks refreshIfReady until the card, the year and the views are all set.
        // The refreshIfReady() call near the end then starts the single initial load.
        isUpdating = true;
        Context context = getActivity();

        // Masks the size bits of screenLayout and compares them with XLARGE. A LARGE screen (3)
        // fails the test, and only XLARGE (4) counts as a tablet.
        isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;

        Calendar c = Calendar.getInstance();
        // Starting year. It is overwritten further down whenever yearText exists.
        selectedYear = c.get(Calendar.YEAR);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        Bundle args = getArguments();

        if (args != null) {
            cardOwner = (Cartao) args.getSerializable("cartaotitular");

            // The item is optional, so selectedItem stays null when the argument is absent.
            if (args.getSerializable("FaturaItem") != null) {
                selectedItem = (FaturaItem) args.getSerializable("FaturaItem");
            }

            // A missing "abrirCompra" key reads as false, so no item screen opens.
            openPurchase = args.getBoolean("abrirCompra");
        }

        // All three DAOs are built with the host activity as their context.
        faturaRepository = new InvoiceDao(getActivity());
        faturaItemRepository = new FaturaItemDao(getActivity());
        categoriaRepository = new CategoriaDao(getActivity());

        View rootView = getView();
        emptyLayout = rootView.findViewById(R.id.layoutNenhum);
        faturaList = rootView.findViewById(R.id.listaFatura);
        cardDataLayout = rootView.findViewById(R.id.layoutDadosCartao);
        yearText = rootView.findViewById(R.id.tvAno);
        cardNameText = rootView.findViewById(R.id.tvCartao);
        previousButton = rootView.findViewById(R.id.imgAnterior);
        nextButton = rootView.findViewById(R.id.imgProximo);
        adView = rootView.findViewById(R.id.propaganda);

        // Not every layout has the ad view, hence the null check.
        if (adView != null) {
            adView.setCustomUnitID("ca-app-pub-0000000000000000/0000000000");
        }

        if (cardDataLayout != null) {
            // The card header shows only on tablets. On phones, the toolbar title below shows the
            // card name instead.
            cardDataLayout.setVisibility(isTablet ? View.VISIBLE : View.GONE);
        }

        if (faturaList != null) {
            // Tablets get a two-column staggered grid, and other devices get a single vertical
            // list.
            RecyclerView.LayoutManager layoutManager = isTablet ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    : new LinearLayoutManager(getActivity());

            // The cast holds because the non-tablet branch above built a LinearLayoutManager.
            if (!isTablet) {
                ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            }

            faturaList.setLayoutManager(layoutManager);
        }

        // cardOwner is read here with no null check, so the arguments must carry "cartaotitular".
        boolean cardNotify = cardOwner.notificado;

        // On phones the fragment installs the activity's toolbar as the action bar, with an up
        // arrow, and titles it with the card name.
        if (!isTablet) {
            toolbar = getActivity().findViewById(R.id.toolbar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            ((TextView) getActivity().findViewById(R.id.tvTitulo)).setText(cardOwner.nome);
        }

        if (yearText != null) {
            yearText.setOnClickListener(new AnoInputClickListener(this));
        }

        nextButton.setOnClickListener(new NextYearClickListener(this));
        previousButton.setOnClickListener(new PreviousYearClickListener(this));

        progressId = R.id.progressFaturas;

        if (openPurchase) {
            if (selectedItem != null) {
                // Looks up the invoice that owns the item, so that its year and its item list can
                // be shown.
                selectedFatura = faturaRepository.findById(selectedItem.faturaId);
            }
        }

        if (yearText != null) {
            // When opening a purchase, the list starts on that invoice's year. For example, an
            // item billed in last year's invoice opens last year, not the current one.
            selectedYear = openPurchase && selectedItem != null
                    ? selectedFatura.ano : Calendar.getInstance().get(Calendar.YEAR);

            yearText.setText(String.valueOf(selectedYear));
        }

        if (cardNameText != null) {
            cardNameText.setText(cardOwner.nome);
        }

        isUpdating = false;

        // Sole initial load, now that isUpdating is cleared and selectedYear is final.
        refreshIfReady();

        // Runs after the load is queued, so the item screen opens on top of this list.
        if (openPurchase && selectedItem != null) {
            openFaturaItems(selectedFatura, cardOwner);
        }
    }

    /**
     * Shows an invoice's items. In two-pane layouts it replaces the right-hand pane, and otherwise
     * it starts TelaListaFaturaItems with request 0, whose result returns to onActivityResult and
     * is judged only by its result code.
     */
    public final void openFaturaItems(Projecao fatura, Cartao card) {
        Fragment frag = new InvoiceItemsFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("Fatura", fatura);
        dataBundle.putSerializable("cartaotitular", card);
        frag.setArguments(dataBundle);

        // The two-pane layout is detected by whether the activity contains layoutDireita.
        View view = activity.findViewById(R.id.layoutDireita);

        if (view != null) {
            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            transaction.replace(R.id.layoutDireita, frag, null);
            // Kept on the back stack, so Back restores the previous right-hand pane.
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }

        Intent intent = new Intent(activity, TelaListaFaturaItems.class);
        intent.putExtra("cartaotitular", card);
        intent.putExtra("Fatura", fatura);
        startActivityForResult(intent, 0);
    }

    /**
     * Both overloads only delegate to Fragment, so results still come back to this fragment's
     * onActivityResult.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Single entry point for reloads. When it runs, runAsync gets this fragment as its
     * TaskCallback, so doWork fills faturas and onSuccess displays them.
     */
    public void refreshIfReady() {
        if (!isUpdating) {
            runAsync(this);
        }
    }

    /**
     * Both checks can pass on one result. Request 1000 returning RESULT_OK (-1) reloads twice and
     * also sets result 1 on the host.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 1000 is the payments screen: the list reloads when it returns.
        if (requestCode == 1000) {
            refreshIfReady();
        }

        // Result 1 (or RESULT_OK) means invoice data changed. It is passed on to the host
        // activity's caller and the list is reloaded.
        if (resultCode == 1 || resultCode == Activity.RESULT_OK) {
            getActivity().setResult(1);
            refreshIfReady();
        }
    }


    /**
     * Called with the list doWork produced. It replaces the adapter rather than updating it, so
     * the year, notificado mode and listeners are always current.
     */
    @Override
    public void onSuccess() {
        Log.i("FaturaFragment", "Passou no atualizarView");

        // On phones the old adapter is notified first, before the new one replaces it.
        if (!isTablet && faturaAdapter != null) {
            faturaAdapter.notifyDataSetChanged();
        }

        if (faturas != null && faturas.size() > 0) {
            Activity activity = this.activity;

            // With a non-empty list but no attached activity, the view is left unchanged.
            if (activity != null) {
                faturaAdapter = null;

                faturaAdapter = new InvoiceAdapter(
                        activity, faturas,
                        this,
                        cardOwner.notificado,
                        selectedYear,
                        this,
                        detailListener,
                        payListener,
                        reopenListener,
                        paymentsListener
                );

                if (faturaList != null) {
                    faturaList.setAdapter(faturaAdapter);
                }

                // Hides the empty layout only after the new adapter is set.
                emptyLayout.setVisibility(View.GONE);

                for (Projecao f : faturas) {
                    f.getSaldoPrevisto();
                }
            }
        } else {
            // An empty or null list detaches the adapter, so rows from the previous year do not
            // remain.
            if (faturaList != null) {
                faturaList.setAdapter(null);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds faturas for selectedYear. It touches no views, and all display work is left to
     * onSuccess. The preference "MostrarFaturasEmAberto" (default false) limits the result to
     * unpaid invoices (pago = 0).
     */
    @Override
    public void doWork() {
        Log.i("FaturaFragment", "Passou no executar");

        boolean showOnlyOpen = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("MostrarFaturasEmAberto", false);

        ArrayList<Projecao> list;

        if (!cardOwner.notificado) {
            // Invoices of this card only
            InvoiceDao dao = faturaRepository;
            int year = selectedYear;
            int cardId = cardOwner.id;
            list = new ArrayList<>();
            DatabaseManager db = new DatabaseManager(dao.context);
            db.open();
            try {
                Cursor cursor;
                if (!showOnlyOpen) {
                    // Selection arguments follow the placeholder order: year, then card id.
                    cursor = db.helper.getReadableDatabase()
                            .query("Fatura", dao.columns, "ano = ? and cartaoId = ?", AppUtils.selectionArgs(year, cardId), null, null,
                            "mes, ano");
                } else {
                    cursor = db.helper.getReadableDatabase()
                            .query("Fatura", dao.columns, "pago = 0 and ano = ? and cartaoId = ?", AppUtils.selectionArgs(year, cardId),
                            null, null, "mes, ano");
                }
                // Columns are read by position, so the order of dao.columns must be id, cartaoId,
                // pago, mes, ano, valorRealizado, tipoParcela, dataPagamento.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        Projecao fatura = new Projecao();
                        fatura.id = cursor.getInt(0);
                        fatura.cartaoId = cursor.getInt(1);
                        fatura.pago = cursor.getInt(2);
                        fatura.mes = cursor.getInt(3);
                        fatura.ano = cursor.getInt(4);
                        fatura.valorRealizado = cursor.getDouble(5);
                        fatura.tipoParcela = cursor.getString(6);
                        fatura.dataPagamento = cursor.getString(7);
                        // SUM over no rows yields one NULL row, which getDouble reads as 0, so an
                        // invoice without items gets valorFixo 0.
                        Cursor sumCursor = db.helper.getReadableDatabase()
                                .query("FaturaItem", new String[]{"SUM(valor)"}, "faturaId = ?", AppUtils.selectionArgs(fatura.id),
                                null, null, null);
                        if (sumCursor.getCount() > 0) {
                            sumCursor.moveToFirst();
                            fatura.valorFixo = sumCursor.getDouble(0);
                            // sumCardholderTotal takes the card id, not the invoice, so every
                            // invoice in this list gets the same valorVariavel.
                            fatura.valorVariavel = dao.sumCardholderTotal(cardId);
                        }
                        sumCursor.close();
                        // Due day comes from the card row, looked up once per invoice.
                        Cursor cardCursor = db.helper.getReadableDatabase()
                                .query("Cartao", new String[]{"diaVencimentoFatura"}, "_id = ?", AppUtils.selectionArgs(cardId), null,
                                null, null);
                        if (cardCursor.getCount() > 0) {
                            cardCursor.moveToFirst();
                            fatura.diaVencimento = cardCursor.getInt(0);
                        }
                        cardCursor.close();
                        list.add(fatura);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // Items are attached only after the main cursor is closed, still inside the try,
                // so a failure here also yields a null list.
                for (Projecao fatura : list) {
                    dao.attachItems(fatura);
                }
            } catch (Exception e) {
                // A null list tells onSuccess to show the empty layout.
                list = null;
            } finally {
                db.close();
            }
        } else {
            // Invoices of all cards, grouped by month
            InvoiceDao dao = faturaRepository;
            int year = selectedYear;
            list = new ArrayList<>();
            DatabaseManager db = new DatabaseManager(dao.context);
            db.open();
            try {
                Cursor cursor;
                if (!showOnlyOpen) {
                    // Grouping by "mes" gives one row per month. Columns outside the group come
                    // from one of that month's invoices, so the row's id and pago belong to that
                    // single invoice.
                    cursor = db.helper.getReadableDatabase()
                            .query("Fatura", dao.columns, "ano = ?", AppUtils.selectionArgs(year), "mes", null, "mes, ano");
                } else {
                    cursor = db.helper.getReadableDatabase()
                            .query("Fatura", dao.columns, "pago = 0 and ano = ?", AppUtils.selectionArgs(year), "mes", null, "mes, ano");
                }
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        Projecao fatura = new Projecao();
                        fatura.id = cursor.getInt(0);
                        // cartaoId 0 marks a row that merges several cards.
                        fatura.cartaoId = 0;
                        fatura.pago = cursor.getInt(2);
                        fatura.mes = cursor.getInt(3);
                        fatura.ano = cursor.getInt(4);
                        // Looked up by name, so dao.columns must include dataPagamento.
                        fatura.dataPagamento = cursor.getString(cursor.getColumnIndex("dataPagamento"));
                        Cursor idCursor;
                        if (!showOnlyOpen) {
                            // Collects every invoice id of that month across cards, with the same
                            // open-only filter as the month query.
                            idCursor = db.helper.getReadableDatabase()
                                    .query("Fatura", new String[]{"_id"}, "mes = ? and ano = ?",
                                    AppUtils.selectionArgs(fatura.mes, fatura.ano), null, null, null);
                        } else {
                            idCursor = db.helper.getReadableDatabase()
                                    .query("Fatura", new String[]{"_id"}, "pago = 0 and mes = ? and ano = ?",
                                    AppUtils.selectionArgs(fatura.mes, fatura.ano), null, null, null);
                        }
                        if (idCursor.getCount() > 0) {
                            idCursor.moveToFirst();
                            String ids = "";
                            do {
                                // Builds the IN list from integers only. For ids 3, 7 and 12, the
                                // string is "3, 7, 12, " and the substring drops the trailing ", "
                                // to give "3, 7, 12".
                                ids = ids + idCursor.getInt(0) + ", ";
                            } while (idCursor.moveToNext());
                            String idList = ids.substring(0, ids.length() - 2);
                            Cursor sumCursor = db.helper.getReadableDatabase()
                                    .query("FaturaItem", new String[]{"SUM(valor)"}, "faturaId IN(" + idList + ")", null,
                                    null, null, null);
                            // An ungrouped SUM returns one row, so the loop adds a single value,
                            // which is 0 when the month has no items.
                            double total = 0.0;
                            if (sumCursor.getCount() > 0) {
                                sumCursor.moveToFirst();
                                do {
                                    total += sumCursor.getDouble(0);
                                } while (sumCursor.moveToNext());
                            }
                            sumCursor.close();
                            fatura.valorFixo = total;
                            int cardId = cursor.getInt(1);
                            // The cardholder total is taken from the card of the grouped row.
                            fatura.valorVariavel = dao.sumCardholderTotal(cardId);
                        }
                        idCursor.close();
                        list.add(fatura);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();
            } catch (Exception e) {
                list = null;
            }
        }
        faturas = list;
    }


    /**
     * Runs the action named by actionId on one invoice. Ids that match no branch do nothing.
     */
    public void handleAction(Projecao selectedInvoice, int actionId) {
        // R ids are not compile-time constants in this build, so the actions are matched with if.
        if (actionId == R.id.dar_baixa) {
                // Stored because the picker's callback, onDateSet, receives no invoice.
                selectedFatura = selectedInvoice;

                Date date = new Date();
                Calendar c = new GregorianCalendar();
                c.setTime(date);
                int day = c.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the
                // picker opens on today.
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);

                new DatePickerDialog(
                        activity, this, year, month, day
                ).show();



        } else if (actionId == R.id.excluir) {
                // Deletion happens only if the user confirms; DeleteInvoiceConfirmListener
                // receives this fragment and the invoice.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle(R.string.excluir_fatura);
                builder.setMessage(R.string.mensagem_excluir_fatura);
                builder.setPositiveButton(R.string.sim,
                        new DeleteInvoiceConfirmListener(this, selectedInvoice));
                builder.setNegativeButton(R.string.nao, null);

                builder.show();


        } else if (actionId == R.id.reabrir) {
                // Per-card reopen: clears the paid flag and realized amount, saves them, deletes
                // the invoice's Pagamento rows and empties its in-memory item list.
                if (!cardOwner.notificado) {
                    selectedInvoice.pago = 0;
                    selectedInvoice.valorRealizado = 0.0;

                    faturaRepository.updateInvoice(selectedInvoice);
                    int faturaId = selectedInvoice.id;
                    DatabaseManager db = new DatabaseManager(activity);
                    db.open();
                    db.helper.getWritableDatabase().delete("Pagamento", "faturaId=?", AppUtils.selectionArgs(faturaId));
                    db.close();
                    selectedInvoice.itens.clear();
                } else {
                    // Merged mode reopens every invoice of that month and year across all cards.
                    // For each one it resets pago, valorRealizado and dataPagamento and deletes
                    // its payments.
                    InvoiceDao dao = faturaRepository;
                    int mes = selectedInvoice.mes;
                    int ano = selectedInvoice.ano;
                    try {
                        DatabaseManager db = new DatabaseManager(dao.context);
                        db.open();
                        Cursor cursor = db.helper.getWritableDatabase()
                                .query("Fatura", new String[]{"_id"}, "mes = ? and ano = ?", AppUtils.selectionArgs(mes, ano), null,
                                null, null);
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                ContentValues values = new ContentValues();
                                values.put("pago", "0");
                                values.put("valorRealizado", Integer.valueOf(0));
                                values.put("dataPagamento", "");
                                db.helper.getWritableDatabase()
                                        .update("Fatura", values, "_id=?", AppUtils.selectionArgs(cursor.getInt(0)));
                                db.helper.getWritableDatabase().delete("Pagamento", "faturaId=?", AppUtils.selectionArgs(cursor.getInt(0)));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        db.close();
                    } catch (Exception e) {
                        // database errors are ignored
                    }
                }

                // Result 1 is the same "data changed" signal onActivityResult passes on, so the
                // caller reloads too.
                getActivity().setResult(1);
                AppUtils.showMessage(getActivity(), R.string.mensagem_fatura_reaberta);

                // Reloads this list and, on extra-large screens, the card list.
                refreshIfReady();
                refreshCardFragment();


        } else if (actionId == R.id.fatura_detalhada) {
                // Same two-pane test as openFaturaItems. On phones TelaFaturaDetalhada starts
                // without a result, so returning from it does not reload the list.
                Fragment frag = new InvoiceDetailFragment();
                Bundle dataBundle = new Bundle();
                dataBundle.putSerializable("Fatura", selectedInvoice);
                dataBundle.putSerializable(
                        "cartaotitular", cardOwner);
                frag.setArguments(dataBundle);
                View view = activity.findViewById(R.id.layoutDireita);

                if (view != null) {
                    FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                    FragmentTransaction transaction =
                            fragmentManager.beginTransaction();
                    transaction.replace(R.id.layoutDireita, frag, null);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }

                Intent intent = new Intent(activity, TelaFaturaDetalhada.class);
                intent.putExtra("cartaotitular", cardOwner);
                intent.putExtra("Fatura", selectedInvoice);
                startActivity(intent);

        } else if (actionId == R.id.visualizar) {
                // Also reached through onSuccess(Object), when the adapter reports a chosen
                // invoice.
                openFaturaItems(selectedInvoice, cardOwner);
        }
    }


    @Override
    public void onSuccess(Object value) {
        // The value must be a Projecao, because the cast fails on anything else.
        handleAction((Projecao) value, R.id.visualizar);
    }

    @Override
    public void onFailure(Object value) {
        Projecao selected = (Projecao) value;
        Context context = getActivity();
        // Builds a one-entry menu labelled with R.string.excluir. The chosen position goes to
        // FaturaOptionsListener together with the invoice.
        int[] ids = new int[]{R.string.excluir};
        String[] options = new String[1];
        options[0] = context.getResources().getString(ids[0]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.SelecioneUmaOpcao);
        builder.setItems(options, new FaturaOptionsListener(this, selected));
        builder.create().show();
    }


    /**
     * Reloads the card list beside this list. It does nothing on smaller screens or when no
     * fragment is tagged "cartaoFrag".
     */
    public void refreshCardFragment() {
        Context context = activity;

        // This uses the same extra-large screen test as isTablet. Only then can the card list
        // fragment, tagged "cartaoFrag", be on screen together with this one.
        boolean isTwoPane = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;

        if (isTwoPane) {
            FragmentManager supportFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            CartaoFragment cartaoFragment = (CartaoFragment) supportFragmentManager.findFragmentByTag("cartaoFrag");

            if (cartaoFragment != null) {
                // The card fragment runs its own load with itself as the callback.
                cartaoFragment.runAsync(cartaoFragment);
            }
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The DatePicker month is zero-based and is passed on unchanged, because Calendar.set
        // below also uses zero-based months.
        onPaymentDateChosen(day, month, year);
    }

    /**
     * Formats the chosen date as dd/MM/yyyy and records the payment. For example, day 5, month 2
     * gives "05/03/" followed by the four-digit year. An empty string, which appears only if
     * formatting throws, shows a "no date" alert instead.
     */
    public void onPaymentDateChosen(int day, int month, int year) {
        String paymentDate = "";

        SimpleDateFormat dateFormat;

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);

            dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            paymentDate = dateFormat.format(calendar.getTime());
        } catch (Exception exception) {
            paymentDate = "";
        }

        Projecao selected = selectedFatura;

        // areEqual is a null-aware equals, here comparing with the empty string.
        if (Intrinsics.areEqual(paymentDate, "")) {
            AlertDialog.Builder alertBuilder =
                    new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle(R.string.pagar_fatura);
            alertBuilder.setMessage(R.string.a_data_de_pagamento_nao_foi_informada);
            alertBuilder.setPositiveButton(R.string.ok, null);
            alertBuilder.show();
        } else {
            // The payment date is held in dataPagamento until the partial or total payment option
            // saves it.
            selected.dataPagamento = paymentDate;

            // Per-card mode lets the user choose between partial and total payment, in that order.
            // InvoicePaymentDialogListener receives the invoice, which already holds the date.
            if (!cardOwner.notificado) {
                String[] options = new String[]{
                        getResources().getString(R.string.baixaParcial), getResources().getString(R.string.baixaTotal)};
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity);
                builder.setTitle(R.string.escolhaOpcao);
                builder.setItems(options,
                        new InvoicePaymentDialogListener(this, selected));
                builder.show();
            } else {
                // Marks every invoice of that month as paid
                InvoiceDao dao = faturaRepository;
                int mes = selected.mes;
                int ano = selected.ano;
                try {
                    DatabaseManager db = new DatabaseManager(dao.context);
                    db.open();
                    // Merged mode marks every invoice of that month and year as paid. Each one
                    // gets its own item total as valorRealizado and the chosen date.
                    Cursor cursor = db.helper.getWritableDatabase()
                            .query("Fatura", new String[]{"_id, cartaoId"}, "mes = ? and ano = ?", AppUtils.selectionArgs(mes, ano),
                            null, null, null);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            double total = dao.sumInvoiceItems(cursor.getInt(0));
                            ContentValues values = new ContentValues();
                            values.put("pago", "1");
                            values.put("valorRealizado", Double.valueOf(total));
                            values.put("dataPagamento", paymentDate);
                            db.helper.getWritableDatabase().update("Fatura", values, "_id=?", AppUtils.selectionArgs(cursor.getInt(0)));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    db.close();
                } catch (Exception e) {
                    // database errors are ignored
                }
                // After the update, the user gets a toast and the caller gets result 1, and both
                // lists reload.
                Toast.makeText(getActivity(), R.string.mensagem_fatura_baixada, Toast.LENGTH_SHORT).show();
                getActivity().setResult(1);
                refreshCardFragment();
                refreshIfReady();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        throw null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept in a field for the helpers that need a context or the fragment manager.
        this.activity = activity;
    }

    /**
     * Inflates with no parent and sets MATCH_PARENT layout params itself, since none come from a
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("FaturaFragment", "OnCreateView");
        View layout = inflater.inflate(R.layout.fragment_faturas, null);
        layout.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        return layout;
    }

    @Override
    public void onPause() {
        // Ad lifecycle calls follow the fragment's pause, resume and destroy.
        super.onPause();
        pauseAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAds();
    }

}
