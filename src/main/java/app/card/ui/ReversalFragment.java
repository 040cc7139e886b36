/*
 * Records a reversal of a card purchase. The screen receives a FaturaItem in its arguments, shows
 * its description and the DAO's summed value for its purchase group, and lets the user pick a
 * date. On save, it makes sure the card has an invoice for the picked month and year. It then
 * inserts a single-installment item carrying the negated amount into that invoice, tagged with a
 * reversal category that is created if missing. onCreateView must run before onActivityCreated,
 * since the latter uses the DAOs and number format made there.
 */
package app.card.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrarix.R;

import java.text.DecimalFormat;
import java.util.Random;

import app.dao.CategoriaDao;
import app.dao.FaturaItemDao;
import app.dao.InvoiceDao;
import app.model.FaturaItem;
import app.model.NamedValue;
import app.model.Projecao;
import kotlin.jvm.internal.Intrinsics;

public class ReversalFragment extends BaseFragment {

    public TextView descricaoText;
    public TextView valorText;
    public DatePicker datePicker;
    public DecimalFormat decimalFormat;
    public double valorEstorno;
    public FaturaItemDao faturaItemDao;
    public InvoiceDao invoiceDao;
    public CategoriaDao categoriaDao;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public FaturaItem faturaItem;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.descricaoText = (TextView) getView().findViewById(R.id.lblDescricao);
        this.valorText = (TextView) getView().findViewById(R.id.lblValor);
        this.datePicker = (DatePicker) getView().findViewById(R.id.datePicker1);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The item arrives under the FaturaItem key. Without arguments, the labels stay empty
            // and faturaItem stays null.
            this.faturaItem = (FaturaItem) arguments.getSerializable("FaturaItem");
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            this.toolbar = toolbar;
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            this.actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setTitle(getResources().getString(R.string.estornar));
            this.descricaoText.setText(this.faturaItem.descricao);
            // Kept in valorEstorno so that saving negates exactly the amount shown.
            double valor = this.invoiceDao.sumGroupValue(this.faturaItem.grupoCompra);
            this.valorEstorno = valor;
            this.valorText.setText(this.decimalFormat.format(valor));
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        View view = layoutInflater.inflate(R.layout.fragment_estornar, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.faturaItemDao = new FaturaItemDao(getActivity());
        this.invoiceDao = new InvoiceDao(getActivity());
        this.categoriaDao = new CategoriaDao(getActivity());
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        Intrinsics.checkNotNullParameter(getActivity(), "context");
        // large or extra-large screen
        this.isTablet = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        // The pattern 0.00 shows at least one integer digit and exactly two decimals, so 0.5 shows
        // as 0.50, with the default locale's decimal separator.
        this.decimalFormat = new DecimalFormat("0.00");
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes the activity without saving anything.
        if (menuItem.getItemId() == android.R.id.home) {
            getActivity().finish();
        } else if (menuItem.getItemId() == R.id.salvarCartao) {
            // DatePicker months are zero-based, with 0 for January. That value is stored as mes
            // and passed unchanged to both invoice lookups.
            if (!this.invoiceDao.hasInvoice(this.datePicker.getMonth(), this.datePicker.getYear(), this.faturaItem.cartaoId)) {
                Projecao projecao = new Projecao();
                // A new, unpaid invoice of the item's card for the picked month and year.
                projecao.cartaoId = this.faturaItem.cartaoId;
                projecao.ano = this.datePicker.getYear();
                projecao.mes = this.datePicker.getMonth();
                projecao.pago = 0;
                // The new invoice takes the item's value as read from the arguments, before that
                // value is replaced with the negated amount below.
                projecao.valorFixo = this.faturaItem.valor;
                this.invoiceDao.insertInvoice(projecao);
            }
            // Looked up after the possible insert, so fatura.id below refers to the invoice for
            // the picked month, year and card.
            Projecao fatura = this.invoiceDao.findInvoiceByCard(this.datePicker.getMonth(), this.datePicker.getYear(), this.faturaItem.cartaoId);
            // A fresh group id keeps the reversal out of the original purchase's group.
            int nextGroupId = this.invoiceDao.nextGroupId();
            // The object read from the arguments is changed in place and saved as the new reversal
            // item.
            FaturaItem faturaItem = this.faturaItem;
            faturaItem.anoOriginalCompra = this.datePicker.getYear();
            faturaItem.mesOriginalCompra = this.datePicker.getMonth();
            faturaItem.dia = this.datePicker.getDayOfMonth();
            faturaItem.numeroParcela = 1;
            faturaItem.totalParcelas = 1;
            faturaItem.grupoCompra = nextGroupId;
            // Negates the amount shown, so a group summing to 30.00 gives an item of -30.00 on the
            // picked date's invoice.
            faturaItem.valor = -this.valorEstorno;
            faturaItem.faturaId = fatura.id;
            // Appends the localized reversal word in parentheses, with no space before it.
            faturaItem.descricao += "(" + getResources().getString(R.string.estorno) + ")";
            // The reversal category is created only when none exists with that name. It gets a
            // random color: nextInt(255) gives each channel 0 to 254, and the packed color int is
            // stored as its decimal string.
            if (!this.categoriaDao.existsWithName(getResources().getString(R.string.estorno))) {
                Random random = new Random();
                this.categoriaDao.save(new NamedValue(0, getResources().getString(R.string.estorno), String.valueOf(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)))));
            }
            this.faturaItem.categoria = getResources().getString(R.string.estorno);
            this.faturaItemDao.insertItem(this.faturaItem);
            // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
            getActivity().setResult(1);
            Toast.makeText(getActivity(), getResources().getString(R.string.mensagemEstorno), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
        // Returns true for every menu item, including ones not handled above.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Reuses the add-card menu. Its salvarCartao item triggers the save in
        // onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_add_cartao, menu);
    }
}
