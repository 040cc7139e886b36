/*
 * Handles the confirm button of a pay-invoice dialog by carrying an amount forward and then
 * settling the invoice. onClick works out the following month, creates that month's invoice for
 * the card if it is missing, and makes sure a category named after the partial-payment string
 * exists. It then inserts a single-installment item for the given amount, dated today, on the
 * following invoice. After that it starts PaymentTask in a DialogBackgroundTask with the original
 * invoice and the total. All storage goes through repositories held by the FaturaFragment host.
 */
package app.card.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.lanrarix.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

import app.model.FaturaItem;
import app.model.NamedValue;
import app.model.Projecao;
import app.cartao.util.DialogBackgroundTask;

/**
 * Records a partial payment as a one-installment purchase on the invoice for the following month,
 * then runs PaymentTask to settle the current invoice. Here mes holds a month index from 0 to 11
 * and ano holds the year.
 */
public class InvoicePayListener implements DialogInterface.OnClickListener {
    public final FaturaFragment host;
    public final Projecao invoice;
    /**
     * The value written on the carried-forward item.
     */
    public final double amount;
    /**
     * Passed on to PaymentTask, which stores it as the paid invoice's valorRealizado.
     */
    public final double total;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Projecao projecao = this.invoice;
        int cartaoId = projecao.cartaoId;
        FaturaItem compraProjecao = new FaturaItem();
        int invoiceYear = projecao.ano;
        int invoiceMonth = projecao.mes;
        int payMonth;
        int payYear;
        // December rolls over to January of the next year. Month 11 of year Y gives month 0 of
        // Y+1, while month 4 of Y gives month 5 of Y.
        if (invoiceMonth == 11) {
            payYear = invoiceYear + 1;
            payMonth = 0;
        } else {
            payMonth = invoiceMonth + 1;
            payYear = invoiceYear;
        }
        // Creates an empty, unpaid target invoice (pago 0, total 0) for the card when none exists,
        // so the lookup below finds one.
        if (!this.host.faturaRepository.hasInvoice(payMonth, payYear, cartaoId)) {
            Projecao newInvoice = new Projecao();
            newInvoice.cartaoId = cartaoId;
            newInvoice.ano = payYear;
            newInvoice.mes = payMonth;
            newInvoice.pago = 0;
            newInvoice.valorRealizado = 0.0d;
            this.host.faturaRepository.insertInvoice(newInvoice);
        }
        Projecao nextProjecao = this.host.faturaRepository.findInvoiceByCard(payMonth, payYear, cartaoId);
        Calendar paymentCalendar = new GregorianCalendar();
        paymentCalendar.setTime(new Date());
        // The item's day is today's day of the month, taken from the device clock in the default
        // time zone.
        int paymentDay = paymentCalendar.get(Calendar.DAY_OF_MONTH);
        // Looks up the following invoice again by month, year and the card id of the result above.
        // Its id becomes the item's faturaId.
        Projecao paymentProjecao = this.host.faturaRepository.findInvoiceByCard(payMonth, payYear, nextProjecao.cartaoId);
        int paymentGroupId = this.host.faturaRepository.nextGroupId();
        // The original-purchase month and year record the invoice being paid, not the one that
        // receives the item.
        compraProjecao.anoOriginalCompra = invoiceYear;
        compraProjecao.cartaoId = nextProjecao.cartaoId;
        Context context = this.host.activity;
        String paymentDescription = context.getResources().getString(R.string.pagamento_parcial);
        // The category is looked up by the localized string, so a different language creates its
        // own category. Its detail holds a random color as a decimal string, which is the form
        // CategoryFragment parses back with Integer.parseInt.
        if (!this.host.categoriaRepository.existsWithName(paymentDescription)) {
            Random random = new Random();
            NamedValue categoria = new NamedValue(0, paymentDescription,
                    String.valueOf(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255))));
            categoria.nome = paymentDescription;
            this.host.categoriaRepository.save(categoria);
        }
        compraProjecao.categoria = paymentDescription;
        StringBuilder sb = new StringBuilder();
        String m;
        // The description reads "<month name> / <year>", for example month 2 gives the marco
        // string, then " / ", then the year. An index outside 0 to 11 leaves only the year.
        switch (this.invoice.mes) {
            case 0:
                m = context.getString(R.string.janeiro) + " / ";
                break;
            case 1:
                m = context.getString(R.string.fevereiro) + " / ";
                break;
            case 2:
                m = context.getString(R.string.marco) + " / ";
                break;
            case 3:
                m = context.getString(R.string.abril) + " / ";
                break;
            case 4:
                m = context.getString(R.string.maio) + " / ";
                break;
            case 5:
                m = context.getString(R.string.junho) + " / ";
                break;
            case 6:
                m = context.getString(R.string.julho) + " / ";
                break;
            case 7:
                m = context.getString(R.string.agosto) + " / ";
                break;
            case 8:
                m = context.getString(R.string.setembro) + " / ";
                break;
            case 9:
                m = context.getString(R.string.outubro) + " / ";
                break;
            case 10:
                m = context.getString(R.string.novembro) + " / ";
                break;
            case 11:
                m = context.getString(R.string.dezembro) + " / ";
                break;
            default:
                m = "";
                break;
        }
        sb.append(m);
        // Uses the paid invoice's year. For December of Y the text reads "<dezembro> / Y" even
        // though the item lands on January of Y+1.
        sb.append(invoice.ano);
        compraProjecao.descricao = sb.toString();
        compraProjecao.dia = paymentDay;
        compraProjecao.faturaId = paymentProjecao.id;
        compraProjecao.grupoCompra = paymentGroupId;
        compraProjecao.mesOriginalCompra = invoiceMonth;
        compraProjecao.cartaoNome = this.host.cardOwner.nome;
        // One installment out of one, so the whole amount lands on the following invoice.
        compraProjecao.numeroParcela = 1;
        compraProjecao.totalParcelas = 1;
        compraProjecao.valor = this.amount;
        // The item is stored before the payment task is started.
        this.host.faturaItemRepository.insertItem(compraProjecao);
        // The invoice handed on is the one being paid, not the following one. The task is labelled
        // with the aguarde string.
        new DialogBackgroundTask(this.host.activity,
                new PaymentTask(this.host, this.invoice, this.total),
                R.string.aguarde).execute();
    }

    public InvoicePayListener(FaturaFragment host, Projecao invoice, double amount, double total) {
        this.host = host;
        this.invoice = invoice;
        this.amount = amount;
        this.total = total;
    }
}
