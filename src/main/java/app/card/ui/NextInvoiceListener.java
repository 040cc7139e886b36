/*
 * Moves the detail screen one month forward when its arrow is clicked. The current month and year
 * come from the fragment's invoice or, when none is loaded, are parsed back out of the month
 * label; they are advanced, and the invoice for the new month is looked up for the fragment's card
 * or by month alone, depending on the card's notificado flag. The label is then rewritten from the
 * found invoice or, when none exists, from the computed month and year, and the fragment reloads,
 * showing its empty layout when nothing was found.
 */
package app.card.ui;

import android.content.Context;
import android.view.View;

import com.lanrarix.R;

import app.cartao.util.DateHelper;
import app.util.helpers.StringHelpersKt;

public class NextInvoiceListener implements View.OnClickListener {
    public final InvoiceDetailFragment fragment;

    public NextInvoiceListener(InvoiceDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        int mesAtual, anoAtual;

        // After an earlier click found no invoice, the label is the only record of which month is
        // shown.
        if (fragment.invoice != null) {
            mesAtual = fragment.invoice.mes;
            anoAtual = fragment.invoice.ano;
        } else {
            // The label has the form "<month> / <year>": the first part is turned back into a
            // zero-based index by DateHelper and the second is parsed as an int, which throws
            // NumberFormatException if it is not a number.
            String[] labelParts = StringHelpersKt.splitTextView(fragment.monthText, "/");
            String mesPreenchido = labelParts[0].trim();
            mesAtual = DateHelper.INSTANCE.getMonthIndex(fragment.getActivity(), mesPreenchido);
            anoAtual = Integer.parseInt(StringHelpersKt.splitTextView(fragment.monthText, "/")[1].trim());
        }

        // Wraps December into January of the next year: mes 11 with year Y becomes 0 with Y+1, and
        // mes 4 becomes 5 in the same year.
        if (mesAtual < 11) {
            mesAtual += 1;
        } else {
            mesAtual = 0;
            anoAtual += 1;
        }

        // Overwrites the fragment's invoice, possibly with null when that month has no invoice.
        if (!fragment.card.notificado) {
            fragment.invoice = fragment.invoiceRepository.findInvoiceByCard(mesAtual, anoAtual, fragment.card.id);
        } else {
            fragment.invoice = fragment.invoiceRepository.findInvoiceByMonth(mesAtual, anoAtual);
        }

        if (fragment.invoice != null) {
            Context activity = fragment.getActivity();
            String meses = "";
            switch (fragment.invoice.mes) {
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

            fragment.monthText.setText(meses + fragment.invoice.ano);

        } else {

            Context activity = fragment.getActivity();
            String meses = "";
            // Writes the computed month in the same "<month> / <year>" form, so the next click can
            // still parse it when invoice is null.
            switch (mesAtual) {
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

            fragment.monthText.setText(meses + anoAtual);
        }
        // Reloads for the new invoice; with invoice null, doWork leaves items null and onSuccess
        // shows the empty layout.
        fragment.runAsync(fragment);
    }
}
