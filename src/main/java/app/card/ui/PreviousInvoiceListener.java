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
    public final InvoiceDetailFragment fragment;

    public PreviousInvoiceListener(InvoiceDetailFragment invoiceDetailFragment) {
        this.fragment = invoiceDetailFragment;
    }

    @Override
    public void onClick(View view) {
        Projecao projecao = this.fragment.invoice;
        // With no current invoice, month and year are parsed from the label, which has the form
        // "<month name> / <year>". parseInt throws if the part after "/" is not a number.
        int i = projecao != null ? projecao.mes : DateHelper.INSTANCE.getMonthIndex(this.fragment.getActivity(), StringHelpersKt.splitTextView(this.fragment.monthText, "/")[0].trim());
        Projecao projecao2 = this.fragment.invoice;
        int i2 = projecao2 != null ? projecao2.ano : Integer.parseInt(StringHelpersKt.splitTextView(this.fragment.monthText, "/")[1].trim());
        Projecao projecao3 = null;
        // step back one month, wrapping to December of the previous year
        if (i > 0) {
            i--;
        } else {
            // For example, month 0 of 2024 becomes month 11 of 2023.
            i = 11;
            i2--;
        }
        InvoiceDetailFragment detailFragment = this.fragment;
        // Only a non-notified card is looked up by card id. Otherwise the invoice is looked up by
        // month and year alone.
        if (!detailFragment.card.notificado) {
            projecao3 = detailFragment.invoiceRepository.findInvoiceByCard(i, i2, detailFragment.card.id);
        } else {
            projecao3 = detailFragment.invoiceRepository.findInvoiceByMonth(i, i2);
        }
        // The result is stored even when null, so the next click parses the label text instead.
        detailFragment.invoice = projecao3;
        String str = "";
        // A found invoice labels the month with its own stored month and year. Otherwise the
        // computed values are used.
        if (projecao3 != null) {
            TextView textView = this.fragment.monthText;
            StringBuilder monthText = new StringBuilder();
            Context activity = this.fragment.getActivity();
            Intrinsics.checkNotNullParameter(activity, "context");
            // A month outside 0–11 leaves the name empty, so only the year appears.
            switch (this.fragment.invoice.mes) {
                case 0:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.janeiro), " / ");
                    break;
                case 1:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.fevereiro), " / ");
                    break;
                case 2:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.marco), " / ");
                    break;
                case 3:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.abril), " / ");
                    break;
                case 4:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.maio), " / ");
                    break;
                case 5:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.junho), " / ");
                    break;
                case 6:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.julho), " / ");
                    break;
                case 7:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.agosto), " / ");
                    break;
                case 8:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.setembro), " / ");
                    break;
                case 9:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.outubro), " / ");
                    break;
                case 10:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.novembro), " / ");
                    break;
                case 11:
                    str = Intrinsics.stringPlus(activity.getString(com.lanrarix.R.string.dezembro), " / ");
                    break;
            }
            monthText.append(str);
            monthText.append(this.fragment.invoice.ano);
            textView.setText(monthText.toString());
        } else {
            TextView textView2 = this.fragment.monthText;
            StringBuilder monthText2 = new StringBuilder();
            Context activity2 = this.fragment.getActivity();
            Intrinsics.checkNotNullParameter(activity2, "context");
            String str2 = "";
            switch (i) {
                case 0:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.janeiro), " / ");
                    break;
                case 1:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.fevereiro), " / ");
                    break;
                case 2:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.marco), " / ");
                    break;
                case 3:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.abril), " / ");
                    break;
                case 4:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.maio), " / ");
                    break;
                case 5:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.junho), " / ");
                    break;
                case 6:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.julho), " / ");
                    break;
                case 7:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.agosto), " / ");
                    break;
                case 8:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.setembro), " / ");
                    break;
                case 9:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.outubro), " / ");
                    break;
                case 10:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.novembro), " / ");
                    break;
                case 11:
                    str2 = Intrinsics.stringPlus(activity2.getString(com.lanrarix.R.string.dezembro), " / ");
                    break;
            }
            monthText2.append(str2);
            monthText2.append(i2);
            textView2.setText(monthText2.toString());
        }
        // The reload runs after the label is set.
        this.fragment.runAsync(this.fragment);
    }
}
