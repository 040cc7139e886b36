/*
 * Handles confirm in the payment dialog. It checks the typed amount and sends it one of two ways.
 * An amount equal to the invoice's expected balance is stored at once as a Pagamento row, and the
 * invoice is marked paid and saved. Any other amount opens a choice: PartialPaymentClickListener
 * closes the invoice, and SavePaymentClickListener records the payment but leaves the invoice
 * open. Both are handed the same amount. The input dialog is dismissed after either route.
 */
package app.card.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

import com.lanrarix.R;

import app.db.DatabaseManager;
import app.model.Lancamento;
import app.model.Projecao;

public class PaymentConfirmClickListener implements View.OnClickListener {

    public PaymentConfirmClickListener(FaturaFragment controller, EditText valorEditText, Projecao fatura, Dialog dialog) {
        this.controller = controller;
        this.valorEditText = valorEditText;
        this.fatura = fatura;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean isNumber;
        try {
            Double.parseDouble(valorEditText.getText().toString());
            isNumber = true;
        } catch (Exception e) {
            isNumber = false;
        }
        // Empty or unreadable input ("1,5", ".") shows an alert and returns without dismissing, so
        // the user can type again.
        if (valorEditText.getText().length() <= 0 || !isNumber) {
            AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
            builder.setTitle(R.string.valor_invalido);
            builder.setMessage(R.string.digiteValorValido);
            builder.setPositiveButton(R.string.ok, new InvalidAmountOkListener(controller));
            builder.show();
        } else {
            // This parse cannot throw here because the same text parsed without error above.
            double total = Double.parseDouble(valorEditText.getText().toString());

            Lancamento pagamento = new Lancamento();
            pagamento.descricao = fatura.dataPagamento;
            pagamento.valor = total;
            // The Lancamento fields are reused to carry values, as explained at the insert below.
            pagamento.diaVencimento = fatura.id;

            // This is an exact double comparison. For a balance of 150.0, both "150" and "150.00"
            // count as full payment, while "149.99" or "200" open the partial dialog. Overpayment
            // therefore also takes the partial route.
            if (total == fatura.getSaldoPrevisto()) {
                // pagamento do valor total: a fatura é baixada
                fatura.pago = 1;
                fatura.valorRealizado = total;

                Activity activity = controller.activity;
                try {
                    DatabaseManager db = new DatabaseManager(activity);
                    db.open();
                    ContentValues values = new ContentValues();
                    // Same columns and table as SavePaymentClickListener; keep both inserts in
                    // step. The Lancamento carries the date in descricao and the invoice id in
                    // diaVencimento, as PagamentoDao reads them.
                    values.put("data", pagamento.descricao);
                    values.put("valor", Double.valueOf(pagamento.valor));
                    values.put("faturaId", Integer.valueOf(pagamento.diaVencimento));
                    db.helper.getWritableDatabase().insert("Pagamento", null, values);
                    db.close();
                } catch (Exception e) {
                    // Nothing stored: the invoice stays open and the dialog stays up.
                    fatura.pago = 0;
                    return;
                }
                // The invoice is saved as paid only after the Pagamento row was inserted, because
                // a failed insert returns early above.
                controller.faturaRepository.updateInvoice(fatura);

                // The payment is added to the invoice's in-memory items before the refresh, so the
                // redrawn screen includes it.
                fatura.adicionarItem(pagamento);
                controller.refreshIfReady();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
                builder.setTitle(R.string.baixaParcial);
                builder.setMessage(controller.activity.getResources().getString(R.string.o_que_deseja_fazer_com_a_fatura));
                // The already parsed amount is passed on as valorPago, which the next step
                // subtracts from the balance.
                builder.setPositiveButton(R.string.baixar_fatura, new PartialPaymentClickListener(controller, fatura, total));
                builder.setNegativeButton(R.string.deixar_fatura_aberta, new SavePaymentClickListener(controller, pagamento, fatura));
                builder.show();
            }
            dialog.dismiss();
        }
    }

    public final FaturaFragment controller;
    public final EditText valorEditText;
    public final Projecao fatura;
    public final Dialog dialog;
}
