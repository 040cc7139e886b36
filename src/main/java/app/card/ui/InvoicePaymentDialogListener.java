/*
 * Responds to a choice in the invoice dialog for one Projecao shown by FaturaFragment. Choice 1
 * pays the invoice in full: it sums the invoice's FaturaItem rows for its card, keeps that sum as
 * valorRealizado, and inserts a Pagamento row. It then adds the matching Lancamento to the
 * invoice, saves the invoice through the repository, and refreshes both fragments. Choice 0 opens
 * a partial-payment dialog whose buttons are handled by other listeners. Any other index does
 * nothing.
 */
package app.card.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrarix.R;

import java.util.ArrayList;
import java.util.Objects;

import app.dao.InvoiceDao;
import app.db.DatabaseManager;
import app.model.Lancamento;
import app.model.Projecao;
import app.util.AppUtils;

public class InvoicePaymentDialogListener implements DialogInterface.OnClickListener {
    public final FaturaFragment fragment;
    public final Projecao invoice;

    public InvoicePaymentDialogListener(FaturaFragment faturaFragment, Projecao invoice) {
        this.fragment = faturaFragment;
        this.invoice = invoice;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which 0 opens the partial dialog and which 1 pays in full. Other values fall through
        // without effect.
        if (which != 0) {
            if (which == 1) {
                Projecao fatura = this.invoice;
                // pago is set before the database work and reset to 0 when either database step
                // fails, so the invoice stays paid only when both succeed.
                fatura.pago = 1;
                InvoiceDao faturaRepository = this.fragment.faturaRepository;
                // Sums the items of the invoice's own card.
                int cartaoId = fatura.cartaoId;
                Objects.requireNonNull(faturaRepository);
                double total = 0.0d;
                try {
                    DatabaseManager databaseManager = new DatabaseManager(faturaRepository.context);
                    databaseManager.open();
                    // Sums valor over this invoice's items for the card. A database error leaves
                    // the invoice unpaid and records nothing.
                    Cursor cursor = databaseManager.helper.getReadableDatabase().query("FaturaItem", new String[]{"sum(valor)"}, "faturaId = ? and cartaoId = ?", AppUtils.selectionArgs(fatura.id, cartaoId), null, null, null);
                    double sum;
                    // The sum stays 0 when the cursor returns no row.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        sum = cursor.getDouble(0);
                    } else {
                        sum = 0.0d;
                    }
                    cursor.close();
                    databaseManager.close();
                    total = sum;
                } catch (Exception e) {
                    fatura.pago = 0;
                    return;
                }
                // Result code 1 is set as soon as the sum is read, before the payment insert is
                // tried.
                this.fragment.getActivity().setResult(1);
                fatura.valorRealizado = total;
                Lancamento lancamento = new Lancamento();
                ArrayList<Lancamento> pagamentos = fatura.itens;
                // When the invoice already has items, the payment is the summed total minus
                // calcularTotal's result. For example, 300 with calcularTotal at 120 records 180.
                // With no items the whole sum is recorded.
                lancamento.valor = pagamentos != null && pagamentos.size() > 0 ? total - this.invoice.calcularTotal().doubleValue() : total;
                // descricao carries the invoice's dataPagamento and diaVencimento carries its id.
                // These become the data and faturaId columns of the Pagamento row.
                lancamento.descricao = fatura.dataPagamento;
                lancamento.diaVencimento = fatura.id;
                Activity activity = this.fragment.activity;
                try {
                    DatabaseManager paymentDb = new DatabaseManager(activity);
                    paymentDb.open();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("data", lancamento.descricao);
                    contentValues.put("valor", Double.valueOf(lancamento.valor));
                    contentValues.put("faturaId", Integer.valueOf(lancamento.diaVencimento));
                    paymentDb.helper.getWritableDatabase().insert("Pagamento", null, contentValues);
                    paymentDb.close();
                } catch (Exception e) {
                    // Without its payment row the invoice is neither updated nor reported paid.
                    this.invoice.pago = 0;
                    return;
                }
                // The Lancamento joins the invoice only after its Pagamento row is stored, and
                // then the invoice with its new item is saved.
                this.invoice.adicionarItem(lancamento);
                this.fragment.faturaRepository.updateInvoice(this.invoice);
                // Both the invoice view and the card fragment are refreshed after the save.
                this.fragment.refreshIfReady();
                this.fragment.refreshCardFragment();
                AppUtils.showMessage(this.fragment.getActivity(), R.string.mensagem_fatura_baixada);
            }
        } else {
            // Result code 1 is set as soon as the partial dialog opens, whether or not a payment
            // follows.
            this.fragment.getActivity().setResult(1);
            FaturaFragment faturaFragment = this.fragment;
            Projecao fatura = this.invoice;
            Objects.requireNonNull(faturaFragment);
            Dialog dialog = new Dialog(faturaFragment.activity);
            dialog.setContentView(R.layout.baixaparcial);
            dialog.setTitle(R.string.baixaParcial);
            dialog.setCancelable(true);
            TextView monthText = (TextView) dialog.findViewById(R.id.lblMes);
            Context context = faturaFragment.getActivity();
            // month index 0..11 to its name, followed by " / "
            String monthName;
            switch (fatura.mes) {
                case 0:
                    monthName = context.getString(R.string.janeiro) + " / ";
                    break;
                case 1:
                    monthName = context.getString(R.string.fevereiro) + " / ";
                    break;
                case 2:
                    monthName = context.getString(R.string.marco) + " / ";
                    break;
                case 3:
                    monthName = context.getString(R.string.abril) + " / ";
                    break;
                case 4:
                    monthName = context.getString(R.string.maio) + " / ";
                    break;
                case 5:
                    monthName = context.getString(R.string.junho) + " / ";
                    break;
                case 6:
                    monthName = context.getString(R.string.julho) + " / ";
                    break;
                case 7:
                    monthName = context.getString(R.string.agosto) + " / ";
                    break;
                case 8:
                    monthName = context.getString(R.string.setembro) + " / ";
                    break;
                case 9:
                    monthName = context.getString(R.string.outubro) + " / ";
                    break;
                case 10:
                    monthName = context.getString(R.string.novembro) + " / ";
                    break;
                case 11:
                    monthName = context.getString(R.string.dezembro) + " / ";
                    break;
                default:
                    monthName = "";
                    break;
            }
            // The label reads "<month> / <year>". An index outside 0..11 leaves only the year.
            monthText.setText(new StringBuilder().append(monthName).append(fatura.ano).toString());
            Button confirmButton = (Button) dialog.findViewById(R.id.btnConfirmar);
            Button cancelButton = (Button) dialog.findViewById(R.id.btnCancelar);
            EditText valueField = (EditText) dialog.findViewById(R.id.txtValor);
            // The confirm listener gets the fragment, the value field, the invoice and the dialog.
            // The cancel listener gets only the fragment and the dialog.
            confirmButton.setOnClickListener(new PaymentConfirmClickListener(faturaFragment, valueField, fatura, dialog));
            cancelButton.setOnClickListener(new DismissClickListener(faturaFragment, dialog));
            dialog.show();
            // The card fragment is refreshed right after the dialog is shown, not after the user's
            // choice in it.
            this.fragment.refreshCardFragment();
        }
    }
}
