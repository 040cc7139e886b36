/*
 * Moves the invoice screen one month back. The current month and year come from the loaded
 * projection, or are parsed from the label when there is none. The month steps back with a year
 * rollover, a projection for that month is looked up and stored in the fragment even when null,
 * and the label is rewritten as month name, " / " and year. The fragment's runAsync is called only
 * after fatura and the label are both updated.
 */
package app.card.ui;

import android.view.View;

import com.lanrarix.R;

import app.cartao.util.DateHelper;
import app.model.Projecao;
import app.util.helpers.StringHelpersKt;

public class PreviousMonthListener implements View.OnClickListener {

    /**
     * Supplies the projection, card, repository and label that onClick reads and writes.
     */
    public final InvoiceItemsFragment fragment;

    public PreviousMonthListener (InvoiceItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Stays null when the lookup finds nothing; that null is stored in fragment.fatura, so the
        // next click parses the label instead.
        Projecao novaFatura = null;

        int mesSelecionado = 0;
        int anoAtual = 0;

        // Without a loaded projection, the current month and year are read back from the label
        if (fragment.fatura != null) {
            // In a loaded projection, mes holds the 0-based month index and ano holds the year;
            // both switches below read them the same way.
            mesSelecionado = fragment.fatura.mes;
            anoAtual = fragment.fatura.ano;
        } else {
            // The label text before the first "/" is the month name that the switches below wrote,
            // trimmed of its surrounding space.
            String mes = StringHelpersKt.splitTextView(fragment.invoiceText, "/")[0].trim();

            mesSelecionado = DateHelper.INSTANCE.getMonthIndex(fragment.getActivity(), mes);
            // Throws NumberFormatException when the trimmed text after the "/" is not an integer.
            anoAtual = Integer.parseInt(StringHelpersKt.splitTextView(fragment.invoiceText, "/")[1].trim());
        }

        int mesNovo = 0;

        // Indices above 0 step back in the same year, e.g. 7 becomes 6; 0 or any negative value
        // wraps to 11 and takes one from the year, e.g. 0 in year Y gives 11 in year Y-1.
        if (mesSelecionado > 0){
            mesNovo = mesSelecionado - 1;
        }
        else{
            mesNovo = 11;
            anoAtual -= 1;
        }

        // With notificado false the search is limited to this card's id; with true it goes by
        // month and year alone.
        if(!fragment.cartao.notificado){
            novaFatura = fragment.faturaRepository.findInvoiceByCard(mesNovo, anoAtual, fragment.cartao.id);
        }
        else{
            novaFatura = fragment.faturaRepository.findInvoiceByMonth(mesNovo, anoAtual);
        }

        // Overwritten even with null, so the previous month's projection is never kept.
        fragment.fatura = novaFatura;

        if(novaFatura != null){
            // When a projection is found, the label uses its own mes and ano; a mes outside 0 to
            // 11 falls to default and shows the year alone.
            switch(fragment.fatura.mes){

                case 0:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.janeiro) + " / " + fragment.fatura.ano);

                    break;

                case 1:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.fevereiro) + " / " + fragment.fatura.ano);

                    break;

                case 2:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.marco) + " / " + fragment.fatura.ano);

                    break;

                case 3:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.abril) + " / " + fragment.fatura.ano);

                    break;

                case 4:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.maio) + " / " + fragment.fatura.ano);

                    break;

                case 5:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.junho) + " / " + fragment.fatura.ano);

                    break;

                case 6:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.julho) + " / " + fragment.fatura.ano);

                    break;

                case 7:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.agosto) + " / " + fragment.fatura.ano);

                    break;

                case 8:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.setembro) + " / " + fragment.fatura.ano);

                    break;

                case 9:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.outubro) + " / " + fragment.fatura.ano);

                    break;

                case 10:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.novembro) + " / " + fragment.fatura.ano);

                    break;

                case 11:

                    fragment.invoiceText.setText(fragment.getActivity().getString(R.string.dezembro) + " / " + fragment.fatura.ano);

                    break;

                default:

                    fragment.invoiceText.setText("" + fragment.fatura.ano);

                    break;

            }
        }
        else {
            // Without a projection, the label uses the computed month and year, so it still moves
            // back and keeps the name / year form that the else branch above splits.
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

                    // Reached when mesNovo is above 11, e.g. a read month of 14 gives 13; negative
                    // months cannot get here because they wrap to 11.
                    fragment.invoiceText.setText("" + anoAtual);

                    break;

            }
        }

        // Last step, so runAsync sees the new fatura, which may be null.
        fragment.runAsync(fragment);
    }
}
