/*
 * Shows the items of one card invoice for one month. onCreateView inflates the layout, creates the
 * repositories and wires the arrows to PreviousInvoiceListener and NextInvoiceListener;
 * onActivityCreated reads the card and invoice from the arguments, writes the card name and the
 * "<month> / <year>" label, and starts the load. The fragment is its own TaskCallback: doWork
 * fills items, and onSuccess shows either the list with its total or the empty layout with a zero
 * total. The arrow listeners replace invoice and the label on this fragment and call runAsync
 * again, so each reload uses whatever invoice holds at that moment.
 */
package app.card.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrarix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.adapter.InvoiceDetailAdapter;
import app.cartao.util.TaskCallback;
import app.dao.FaturaItemDao;
import app.dao.InvoiceDao;
import app.model.Cartao;
import app.model.FaturaItem;
import app.model.Projecao;

public class InvoiceDetailFragment extends BaseFragment implements TaskCallback {

    /**
     * Pattern "0.00" with the default locale's symbols: 1234.5 shows as 1234.50, or 1234,50 where
     * the decimal separator is a comma.
     */
    public DecimalFormat amountFormat;
    public InvoiceDetailAdapter adapter;
    /**
     * Two InvoiceDao instances: this one sums the shown invoice in onSuccess, while
     * invoiceRepository below is used by NextInvoiceListener to find the invoice for another
     * month.
     */
    public InvoiceDao totalsRepository;
    public FaturaItemDao itemRepository;
    /**
     * Set by doWork; null means no invoice was loaded, and onSuccess then shows the empty layout.
     */
    public ArrayList<FaturaItem> items;

    public Cartao card;
    /**
     * Replaced by NextInvoiceListener and can become null when no invoice exists for the month
     * reached.
     */
    public Projecao invoice;
    public InvoiceDao invoiceRepository;

    public ListView itemList;
    public TextView titleText;
    public TextView monthText;
    public RelativeLayout emptyLayout;
    public RelativeLayout headerLayout;
    public TextView totalText;
    public ImageView previousButton;
    public ImageView nextButton;
    public Toolbar toolbar;
    /**
     * Assigned only on screens that are not extra-large.
     */
    public ActionBar actionBar;

    public InvoiceDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating with no parent drops the root's layout params, so MATCH_PARENT is set by hand
        // below.
        View createdView = inflater.inflate(R.layout.fragment_fatura_detalhada, null);
        LinearLayout.LayoutParams lp = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        createdView.setLayoutParams(lp);

        // true on extra-large screens
        Context activity = getActivity();
        // The mask keeps only the size bits, so other screenLayout flags such as long or layout
        // direction do not affect the comparison.
        isTablet = (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        amountFormat = new DecimalFormat("0.00");
        totalsRepository = new InvoiceDao(getActivity());
        itemRepository = new FaturaItemDao(getActivity());
        invoiceRepository = new InvoiceDao(getActivity());

        itemList = (ListView) createdView.findViewById(R.id.lstFaturaDetalhada);
        totalText = (TextView) createdView.findViewById(R.id.tvTotal);
        toolbar = (Toolbar) createdView.findViewById(R.id.toolbar);
        monthText = (TextView) createdView.findViewById(R.id.tvFatura);
        previousButton = (ImageView) createdView.findViewById(R.id.imgAnterior);
        nextButton = (ImageView) createdView.findViewById(R.id.imgProximo);
        emptyLayout = (RelativeLayout) createdView.findViewById(R.id.layoutNenhum);
        headerLayout = (RelativeLayout) createdView.findViewById(R.id.layoutCabecalho);
        titleText = (TextView) createdView.findViewById(R.id.tvTitulo);

        previousButton.setOnClickListener(new PreviousInvoiceListener(this));
        nextButton.setOnClickListener(new NextInvoiceListener(this));

        return createdView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments nothing is loaded and the toolbar is not installed; with them, both
        // card and invoice are used unchecked below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            card = (Cartao) bundle.getSerializable("cartaotitular");
            invoice = (Projecao) bundle.getSerializable("Fatura");

            // isTablet holds the extra-large screen flag set in onCreateView. Only smaller
            // screens install this toolbar as the action bar.
            if (!isTablet) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            titleText.setText(card.nome);

            Context activity = getActivity();
            String meses = "";
            // mes is zero-based, 0 for January to 11 for December; mes 2 gives the marco string
            // plus " / ", and a value outside 0 to 11 leaves only the year in the label.
            switch (invoice.mes) {
                case 0:
                    meses = activity.getString(R.string.janeiro)+" / ";
                    break;
                case 1:
                    meses = activity.getString(R.string.fevereiro)+" / ";
                    break;
                case 2:
                    meses = activity.getString(R.string.marco)+" / ";
                    break;
                case 3:
                    meses = activity.getString(R.string.abril)+" / ";
                    break;
                case 4:
                    meses = activity.getString(R.string.maio)+" / ";
                    break;
                case 5:
                    meses = activity.getString(R.string.junho)+" / ";
                    break;
                case 6:
                    meses = activity.getString(R.string.julho)+" / ";
                    break;
                case 7:
                    meses = activity.getString(R.string.agosto)+" / ";
                    break;
                case 8:
                    meses = activity.getString(R.string.setembro)+" / ";
                    break;
                case 9:
                    meses = activity.getString(R.string.outubro)+" / ";
                    break;
                case 10:
                    meses = activity.getString(R.string.novembro)+" / ";
                    break;
                case 11:
                    meses = activity.getString(R.string.dezembro)+" / ";
                    break;
            }

            // NextInvoiceListener parses this "<month> / <year>" format back when no invoice is
            // loaded, so the two must stay in step.
            monthText.setText(meses + invoice.ano);

            // Starts the load with this fragment as the callback, so doWork fills items and
            // onSuccess shows them.
            runAsync(this);
        }
    }

    @Override
    public void onSuccess() {
        // An empty but non-null list still counts as loaded: the list and header are shown with no
        // rows.
        if (items != null) {
            itemList.setVisibility(ListView.VISIBLE);
            emptyLayout.setVisibility(RelativeLayout.GONE);
            headerLayout.setVisibility(RelativeLayout.VISIBLE);

            adapter = new InvoiceDetailAdapter(getActivity(), R.layout.row_fatura_detalhada, items);
            itemList.setAdapter(adapter);

            // The total comes from the repository for invoice.id rather than being added up from
            // items.
            double total = totalsRepository.sumInvoiceItems(invoice.id);

            totalText.setText(amountFormat.format(total));
        } else {
            itemList.setVisibility(ListView.GONE);
            emptyLayout.setVisibility(RelativeLayout.VISIBLE);
            headerLayout.setVisibility(RelativeLayout.GONE);

            // Formats as 0.00, or 0,00 with a comma separator.
            totalText.setText(amountFormat.format(0));
        }
    }

    @Override
    public void doWork() {
        // Cleared first so that, when invoice is null, onSuccess shows the empty layout instead of
        // the previous month's items.
        items = null;
        if (invoice != null) {
            // Without notificado the items of this invoice and card are read; with it, items are
            // read by month and year.
            if (!card.notificado) {
                items = itemRepository.getItemsByInvoice(invoice.id, card.id);
            } else {
                items = itemRepository.getItemsByMonth(invoice.mes, invoice.ano);
            }
        }
    }
}
