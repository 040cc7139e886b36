/*
 * Settles a card invoice as a TaskCallback run by a background-task helper. doWork looks up the
 * same month's invoice for each card that findAdicionais returns for the owner's id, and marks it
 * paid with the same amount. onSuccess then flags the main invoice as paid and writes a row to the
 * Pagamento table. It updates the invoice through the repository and refreshes the host screens
 * with a confirmation message.
 */
package app.card.ui;

import android.app.Activity;
import android.content.ContentValues;

import com.lanrarix.R;

import java.util.ArrayList;

import app.dao.CartaoDao;
import app.db.DatabaseManager;
import app.model.Compra;
import app.model.Lancamento;
import app.model.Projecao;
import app.cartao.util.TaskCallback;
import app.util.AppUtils;

public class PaymentTask implements TaskCallback {
    public final FaturaFragment host;
    public final Projecao invoice;
    /**
     * Written as valorRealizado on the main invoice and on every additional-card invoice that is
     * found.
     */
    public final double amount;

    @Override
    public void onSuccess() {
        Projecao invoice = this.invoice;
        // pago 1 flags the invoice as settled, and invoices created by the pay listener start at 0.
        invoice.pago = 1;
        invoice.valorRealizado = amount;

        // The Lancamento only carries values here. descricao holds the invoice's payment date,
        // valor the amount and diaVencimento the invoice id, and these go into the data, valor and
        // faturaId columns.
        Lancamento paymentRegistro = new Lancamento();
        paymentRegistro.descricao = invoice.dataPagamento;
        paymentRegistro.valor = invoice.valorRealizado;
        paymentRegistro.diaVencimento = invoice.id;
        Activity activity = this.host.activity;
        // The insert opens its own DatabaseManager. Any exception is caught without action, so the
        // steps after it run whether or not the row was written.
        try {
            DatabaseManager database = new DatabaseManager(activity);
            database.open();
            ContentValues values = new ContentValues();
            values.put("data", paymentRegistro.descricao);
            values.put("valor", Double.valueOf(paymentRegistro.valor));
            values.put("faturaId", Integer.valueOf(paymentRegistro.diaVencimento));
            database.helper.getWritableDatabase().insert("Pagamento", null, values);
            database.close();
        } catch (Exception e) {
        }
        this.invoice.adicionarItem(paymentRegistro);
        // Sets result code 1 on the host activity for the screen that started it.
        this.host.activity.setResult(1);

        // Persists the pago and valorRealizado values set at the top of this method.
        this.host.faturaRepository.updateInvoice(this.invoice);
        this.host.refreshIfReady();
        AppUtils.showMessage(this.host.activity, R.string.mensagem_fatura_baixada);
        this.host.refreshCardFragment();
    }

    @Override
    public void doWork() {
        CartaoDao cartaoDao = new CartaoDao(this.host.activity);
        ArrayList<Compra> cartoesAdicionais = cartaoDao.findAdicionais(this.host.cardOwner.id);
        // A null or empty list skips the loop. A card with no invoice for that month and year is
        // skipped as well.
        if (cartoesAdicionais != null && cartoesAdicionais.size() > 0) {
            for (Compra cartao : cartoesAdicionais) {
                Projecao additionalInvoice = this.host.faturaRepository.findInvoiceByCard(invoice.mes, invoice.ano, cartao.id);
                if (additionalInvoice != null) {
                    additionalInvoice.pago = 1;
                    additionalInvoice.valorRealizado = amount;
                    this.host.faturaRepository.updateInvoice(additionalInvoice);
                }
            }
        }
    }

    public PaymentTask(FaturaFragment host, Projecao invoice, double amount) {
        this.host = host;
        this.invoice = invoice;
        this.amount = amount;
    }
}
