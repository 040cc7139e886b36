/*
 * Moves InvoiceDetailFragment back one month. Month and year come from the current invoice or,
 * when there is none, from the monthText label. The month is decremented with a year wrap, the
 * invoice for the new period is looked up through invoiceRepository and stored in the fragment.
 * The label is then rewritten as the localized month name, a slash and the year, and the
 * fragment's load runs again. Months are 0-based, from 0 for janeiro to 11 for dezembro.
 */
package app.card.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrarix.R;

import app.cartao.util.DateHelper;
import app.model.Projecao;
import app.util.helpers.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Steps the invoice detail screen back one month, updates its label, and reloads.
 */
public class PreviousInvoiceListener implements View.OnClickListener {
    /**
     * The shared state lives in the fragment: invoice, card, monthText and invoiceRepository are
     * read and written here.
     */
    public final InvoiceDetailFragment fragment;

    public PreviousInvoiceListener(InvoiceDetailFragment invoiceDetailFragment) {
        this.fragment = invoiceDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // A null invoice, such as one left by a previous lookup that found nothing, makes both
        // values come from the label.
        Projecao currentInvoice = this.fragment.invoice;
        // With no current invoice, month and year are parsed from the label, which has the form
        // "<month name> / <year>". parseInt throws if the part after "/" is not a number.
        int month = currentInvoice != null ? currentInvoice.mes : DateHelper.INSTANCE.getMonthIndex(this.fragment.getActivity(), StringHelpersKt.splitTextView(this.fragment.monthText, "/")[0].trim());
        // From a label ending in " / 2024", the trimmed second part gives 2024.
        int year = currentInvoice != null ? currentInvoice.ano : Integer.parseInt(StringHelpersKt.splitTextView(this.fragment.monthText, "/")[1].trim());
        Projecao previousInvoice = null;
        // step back one month, wrapping to December of the previous year
        if (month > 0) {
            // For example, month 5 of 2024 becomes month 4 of 2024, with the year unchanged.
            month--;
        } else {
            // For example, month 0 of 2024 becomes month 11 of 2023.
            month = 11;
            year--;
        }
        // detailFragment is the same object as fragment; the alias is used for the lookup and for
        // storing the result.
        InvoiceDetailFragment detailFragment = this.fragment;
        // Only a non-notified card is looked up by card id. Otherwise the invoice is looked up by
        // month and year alone.
        if (!detailFragment.card.notificado) {
            // findInvoiceByCard narrows the lookup to this card's id, using the already
            // decremented month.
            previousInvoice = detailFragment.invoiceRepository.findInvoiceByCard(month, year, detailFragment.card.id);
        } else {
            // A notified card, such as the "Total" one built by OpenTotalFaturasLambda, is looked
            // up by month and year only, with no card filter.
            previousInvoice = detailFragment.invoiceRepository.findInvoiceByMonth(month, year);
        }
        // The result is stored even when null, so the next click parses the label text instead.
        detailFragment.invoice = previousInvoice;
        String monthName = "";
        // A found invoice labels the month with its own stored month and year. Otherwise the
        // computed values are used.
        if (previousInvoice != null) {
            // The label comes from the found invoice. For example, mes 2 and ano 2024 give the
            // marco string, " / " and 2024.
            TextView label = this.fragment.monthText;
            StringBuilder labelText = new StringBuilder();
            Context activity = this.fragment.getActivity();
            // Throws at once if the fragment has no activity, before any getString call.
            Intrinsics.checkNotNullParameter(activity, "context");
            // A month outside 0–11 leaves the name empty, so only the year appears.
            switch (this.fragment.invoice.mes) {
                case 0:
                    // stringPlus joins the month name with " / ", the same separator the parse
                    // step later splits on.
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.janeiro), " / ");
                    break;
                case 1:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.fevereiro), " / ");
                    break;
                case 2:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.marco), " / ");
                    break;
                case 3:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.abril), " / ");
                    break;
                case 4:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.maio), " / ");
                    break;
                case 5:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.junho), " / ");
                    break;
                case 6:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.julho), " / ");
                    break;
                case 7:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.agosto), " / ");
                    break;
                case 8:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.setembro), " / ");
                    break;
                case 9:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.outubro), " / ");
                    break;
                case 10:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.novembro), " / ");
                    break;
                case 11:
                    monthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.dezembro), " / ");
                    break;
            }
            labelText.append(monthName);
            // Reads the stored invoice, which is previousInvoice just assigned, not the computed
            // year.
            labelText.append(this.fragment.invoice.ano);
            label.setText(labelText.toString());
        } else {
            // With no invoice found, the label uses the computed month and year, so the next click
            // parses this same text back.
            TextView label = this.fragment.monthText;
            StringBuilder labelText = new StringBuilder();
            Context activity = this.fragment.getActivity();
            Intrinsics.checkNotNullParameter(activity, "context");
            String computedMonthName = "";
            // The mapping is the same as above. For example, computed month 11 with year 2023
            // gives the dezembro string, " / " and 2023.
            switch (month) {
                case 0:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.janeiro), " / ");
                    break;
                case 1:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.fevereiro), " / ");
                    break;
                case 2:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.marco), " / ");
                    break;
                case 3:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.abril), " / ");
                    break;
                case 4:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.maio), " / ");
                    break;
                case 5:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.junho), " / ");
                    break;
                case 6:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.julho), " / ");
                    break;
                case 7:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.agosto), " / ");
                    break;
                case 8:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.setembro), " / ");
                    break;
                case 9:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.outubro), " / ");
                    break;
                case 10:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.novembro), " / ");
                    break;
                case 11:
                    computedMonthName = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.dezembro), " / ");
                    break;
            }
            labelText.append(computedMonthName);
            labelText.append(year);
            label.setText(labelText.toString());
        }
        // The reload runs after the label is set.
        this.fragment.runAsync(this.fragment);
    }
}
