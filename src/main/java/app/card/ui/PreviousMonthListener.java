package app.card.ui;

import android.view.View;

import com.lanrarix.R;

import app.cartao.util.DateHelper;
import app.model.Projecao;
import app.util.helpers.StringHelpersKt;

/**
 * Moves the invoice view one month back, loads that month's projection, rewrites the "Month /
 * year" label and refreshes the fragment.
 */
public class PreviousMonthListener implements View.OnClickListener {

    public final InvoiceItemsFragment fragment;

    public PreviousMonthListener (InvoiceItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Projecao info = null;

        int mesSelecionado = 0;
        int anoAtual = 0;

        // Without a loaded projection, the current month and year are read back from the label
        if (fragment.invoice != null) {
            // In a loaded projection, diaVencimento holds the 0-based month index and melhorDia
            // holds the year; both switches below read them the same way.
            mesSelecionado = fragment.invoice.diaVencimento;
            anoAtual = fragment.invoice.melhorDia;
        } else {
            // The label must stay "<month name> / <year>" for this to work; parseInt throws
            // NumberFormatException if the part after "/" is not a number.
            String mes = StringHelpersKt.splitTextView(fragment.invoiceText, "/")[0].trim();

            mesSelecionado = DateHelper.INSTANCE.getMonthIndex(fragment.getActivity(), mes);
            anoAtual = Integer.parseInt(StringHelpersKt.splitTextView(fragment.invoiceText, "/")[1].trim());
        }

        int mesNovo = 0;

        // Any month of 0 or less wraps to 11 and lowers the year, so month 0 of year Y becomes
        // month 11 of Y - 1.
        if (mesSelecionado > 0){
            mesNovo = mesSelecionado - 1;
        }
        else{
            mesNovo = 11;
            anoAtual -= 1;
        }

        // When card.notificado is set, the total projection for the month is loaded instead of
        // this card's own projection.
        if(!fragment.card.notificado){
            info = fragment.totalRepository.getProjecaoCartao(mesNovo, anoAtual, fragment.card.id);
        }
        else{
            info = fragment.totalRepository.getProjecaoTotal(mesNovo, anoAtual);
        }

        // The field is overwritten even with null, so the next click falls back to reading month
        // and year from the label.
        fragment.invoice = info;

        if(info != null){
            // Month indexes outside 0 to 11 fall to the default case, which shows only the year
            // with no month name.
            switch(fragment.invoice.diaVencimento){

                case 0:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.janeiro) + " / " + fragment.invoice.melhorDia);

                    break;

                case 1:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.fevereiro) + " / " + fragment.invoice.melhorDia);

                    break;

                case 2:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.marco) + " / " + fragment.invoice.melhorDia);

                    break;

                case 3:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.abril) + " / " + fragment.invoice.melhorDia);

                    break;

                case 4:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.maio) + " / " + fragment.invoice.melhorDia);

                    break;

                case 5:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.junho) + " / " + fragment.invoice.melhorDia);

                    break;

                case 6:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.julho) + " / " + fragment.invoice.melhorDia);

                    break;

                case 7:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.agosto) + " / " + fragment.invoice.melhorDia);

                    break;

                case 8:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.setembro) + " / " + fragment.invoice.melhorDia);

                    break;

                case 9:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.outubro) + " / " + fragment.invoice.melhorDia);

                    break;

                case 10:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.novembro) + " / " + fragment.invoice.melhorDia);

                    break;

                case 11:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.dezembro) + " / " + fragment.invoice.melhorDia);

                    break;

                default:

                    fragment.invoiceText.setText("" + fragment.invoice.melhorDia);

                    break;

            }
        }
        else {
            // With no projection, the label is built from the computed month and year in the same
            // " / " format, so the next click can parse it back.
            switch (mesNovo) {

                case 0:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.janeiro) + " / " + anoAtual);

                    break;

                case 1:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.fevereiro) + " / " + anoAtual);

                    break;

                case 2:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.marco) + " / " + anoAtual);

                    break;

                case 3:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.abril) + " / " + anoAtual);

                    break;

                case 4:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.maio) + " / " + anoAtual);

                    break;

                case 5:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.junho) + " / " + anoAtual);

                    break;

                case 6:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.julho) + " / " + anoAtual);

                    break;

                case 7:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.agosto) + " / " + anoAtual);

                    break;

                case 8:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.setembro) + " / " + anoAtual);

                    break;

                case 9:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.outubro) + " / " + anoAtual);

                    break;

                case 10:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.novembro) + " / " + anoAtual);

                    break;

                case 11:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.dezembro) + " / " + anoAtual);

                    break;

                default:

                    fragment.invoiceText.setText("" + anoAtual);

                    break;

            }
        }

        // Runs last, so the refresh sees the new invoice and label.
        fragment.refresh(fragment);
    }
}
