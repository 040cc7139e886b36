/*
 * Renders FaturaItem purchase search results in a RecyclerView, one row_resultado_pesquisa_compras
 * row each with description, value, card, invoice label, purchase date, installment text, category
 * and store. Each holder finds its eight views once and installs a click listener that sends the
 * item at its current adapter position to listener.onSuccess. Binding and clicks both index the
 * purchases list given to the constructor, so changes to that list appear only after the adapter
 * is notified.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.model.Conta;
import app.model.FaturaItem;
import app.cartao.util.ResultCallback;

public class PurchaseSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public DecimalFormat amountFormat;

    public ResultCallback<FaturaItem> listener;

    public List<FaturaItem> purchases;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) 
    {
        FaturaItem faturaItem = purchases.get(position);
        PurchaseSearchAdapter.PurchaseSearchHolder holder = ((PurchaseSearchAdapter.PurchaseSearchHolder) viewHolder);
        holder.descriptionView.setText(faturaItem.descricao);
        // Two decimals with at least one integer digit, so 7 shows as 7.00.
        holder.valueView.setText(amountFormat.format(faturaItem.valor));
        holder.cardView.setText(faturaItem.cartaoNome);
        holder.invoiceView.setText(faturaItem.faturaLabel);
        int dia = faturaItem.dia;
        int mes = faturaItem.mesOriginalCompra;
        int ano = faturaItem.anoOriginalCompra;
        String date;
        try {
            Calendar calendar = Calendar.getInstance();
            // Calendar.set takes a zero-based month, so mesOriginalCompra 0 prints as 01; the
            // default lenient Calendar rolls over out-of-range values, so dia 32 with month index
            // 0 ends up on day 1 of month index 1.
            calendar.set(ano, mes, dia);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // The pattern uses only day, month and year, so the current time fields kept from
            // getInstance do not affect the text.
            date = dateFormat.format(calendar.getTime());
        }
        catch (Exception exception) {
            date = "";
        }

        holder.dateView.setText(date);
        // Joins numeroParcela, the R.string.de text and totalParcelas with spaces, so 3 and 12
        // surround that word.
        holder.installmentView.setText(faturaItem.numeroParcela + " " + context.getResources().getString(R.string.de) + " " + faturaItem.totalParcelas);
        holder.categoryView.setText(faturaItem.categoria);
        Conta conta = faturaItem.loja;
        // With no conta the store view is cleared, so a recycled row shows no previous store name.
        if (conta != null) {
            holder.storeView.setText(conta.nome);
        } else {
            holder.storeView.setText("");
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_resultado_pesquisa_compras, parent, false);
        PurchaseSearchAdapter.PurchaseSearchHolder holder = new PurchaseSearchHolder(view);
        view.setTag(holder);
        return holder;
    }

    public PurchaseSearchAdapter(Context context, List<FaturaItem> purchases, ResultCallback<FaturaItem> listener) {
        this.context = context;
        amountFormat = new DecimalFormat("0.00");
        this.listener = listener;
        this.purchases = purchases;
    }

    public int getItemCount() {
        return purchases.size();
    }

    /**
     * Holds the eight text views of one result row; its click listener reads the adapter's
     * listener and purchases through the enclosing instance.
     */
    public class PurchaseSearchHolder extends RecyclerView.ViewHolder {

        public TextView cardView;

        public TextView categoryView;

        public TextView dateView;

        public TextView descriptionView;

        public TextView installmentView;

        public TextView invoiceView;

        public TextView storeView;

        public TextView valueView;

        public PurchaseSearchHolder(View view) {
            super(view);
            descriptionView = (TextView) view.findViewById(R.id.tvDescricao);
            valueView = (TextView) view.findViewById(R.id.tvValor);
            cardView = (TextView) view.findViewById(R.id.tvCartao);
            invoiceView = (TextView) view.findViewById(R.id.tvFatura);
            installmentView = (TextView) view.findViewById(R.id.tvParcela);
            categoryView = (TextView) view.findViewById(R.id.tvCategoria);
            storeView = (TextView) view.findViewById(R.id.tvLoja);
            dateView = (TextView) view.findViewById(R.id.tvDataCompra);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1) {
                    // A holder being removed or not yet laid out reports NO_POSITION; returning
                    // here keeps purchases.get from receiving -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onSuccess(purchases.get(getAdapterPosition()));
                }
            });
        }
    }

}
