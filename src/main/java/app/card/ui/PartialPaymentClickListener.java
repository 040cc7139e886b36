/*
 * Second step of a partial payment. It builds a confirmation message that names the month and year
 * after the invoice's own and works out the balance still due. It then passes both amounts to
 * InvoicePayListener if the user presses continue. Cancel only closes the dialog.
 */
package app.card.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanrarix.R;

import java.text.DecimalFormat;

import app.model.Projecao;

public class PartialPaymentClickListener implements DialogInterface.OnClickListener {

    public PartialPaymentClickListener(FaturaFragment controller, Projecao fatura, double valorPago) {
        this.controller = controller;
        this.fatura = fatura;
        this.valorPago = valorPago;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
        builder.setTitle(R.string.pagamento_parcial);
        // The message is built as mensagem_1, then month and year, then mensagem_2 and mensagem_3,
        // then the amount and mensagem_4, with single spaces between them.
        String mensagem = controller.activity.getResources().getString(R.string.mensagem_1) + " ";
        String mes;
        int ano = fatura.ano;
        if (fatura.mes != 11) {
            int mesId;
            // Values 0 to 10 pick the name for mes + 1 (0 gives fevereiro). Anything that misses
            // a case leaves mesId 0 and an empty month text.
            switch (fatura.mes + 1) {
                case 0:
                    mesId = R.string.janeiro;
                    break;
                case 1:
                    mesId = R.string.fevereiro;
                    break;
                case 2:
                    mesId = R.string.marco;
                    break;
                case 3:
                    mesId = R.string.abril;
                    break;
                case 4:
                    mesId = R.string.maio;
                    break;
                case 5:
                    mesId = R.string.junho;
                    break;
                case 6:
                    mesId = R.string.julho;
                    break;
                case 7:
                    mesId = R.string.agosto;
                    break;
                case 8:
                    mesId = R.string.setembro;
                    break;
                case 9:
                    mesId = R.string.outubro;
                    break;
                case 10:
                    mesId = R.string.novembro;
                    break;
                case 11:
                    mesId = R.string.dezembro;
                    break;
                default:
                    mesId = 0;
                    break;
            }
            mes = mesId > 0 ? controller.activity.getResources().getString(mesId) : "";
        } else {
            // após dezembro volta para janeiro
            mes = controller.activity.getResources().getString(R.string.janeiro);
            // Only this branch moves the year forward; in the other branch, the invoice's own year
            // is kept.
            ano = ano + 1;
        }
        mensagem = mensagem + mes + " " + ano + " "
                + controller.activity.getResources().getString(R.string.mensagem_2) + " "
                + controller.activity.getResources().getString(R.string.mensagem_3);

        // The pattern always shows two decimals, e.g. 250 becomes 250 with ".00"; the decimal
        // separator comes from the default locale.
        DecimalFormat formato = new DecimalFormat("0.00");

        // Total stays 0.0 when itens is null or empty, so calcularTotal is only called on a
        // non-empty list.
        Double total = 0.0;

        if (fatura.itens != null && fatura.itens.size() > 0)
            total = fatura.calcularTotal();

        // The amount due is the expected balance minus what was just paid, minus the items already
        // on the invoice. For example, a balance of 500, a payment of 200 and items totalling 50
        // give 250.
        double aPagar = (fatura.getSaldoPrevisto() - valorPago) - total;

        builder.setMessage(mensagem + " " + formato.format(aPagar) + " "
                + controller.activity.getResources().getString(R.string.mensagem_4));
        builder.setPositiveButton(R.string.continuar, new InvoicePayListener(controller, fatura, aPagar, valorPago));
        builder.setNegativeButton(R.string.cancelar, (DialogInterface.OnClickListener) null);
        builder.show();
    }

    public final FaturaFragment controller;
    public final Projecao fatura;
    public final double valorPago;
}
