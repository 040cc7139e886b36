/*
 * Lists the purchases of an invoice in a RecyclerView and reports a tapped purchase through
 * onItemClick. Each holder looks up its FaturaItem in the shared items list when it is tapped.
 * onBindViewHolder fills description, amount, installment, purchase date, notes, store and
 * category, then hides the notes and store lines when they have no text. The adapter does no
 * diffing, so changes to items need the matching notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import app.cartao.util.ValueCallback;
import app.model.FaturaItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public class InvoiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, read both when binding and when a click happens.
     */
    public ArrayList<FaturaItem> items;
    public Context context;
    public ValueCallback<FaturaItem> onItemClick;
    public DecimalFormat decimalFormat;

    public InvoiceItemAdapter(
            final Context context,
            final ArrayList<FaturaItem> items,
            ValueCallback<FaturaItem> onItemClick
    ) {
        this.items = items;
        this.context = context;
        AnimationUtils.loadAnimation(context, R.anim.to_left_100);
        this.onItemClick = onItemClick;
        decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it follows the slot rather than the purchase.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InvoiceItemViewHolder extends RecyclerView.ViewHolder {

        public TextView descriptionView;
        public TextView valueView;
        public TextView installmentView;
        public TextView dateView;
        public TextView notesView;
        public TextView storeView;
        public TextView categoryView;

        public InvoiceItemViewHolder(View view) {
            super(view);
            descriptionView = view.findViewById(R.id.tvDescricao);
            valueView = view.findViewById(R.id.tvValor);
            installmentView = view.findViewById(R.id.tvParcela);
            dateView = view.findViewById(R.id.tvDataCompra);
            notesView = view.findViewById(R.id.tvAnotacoes);
            storeView = view.findViewById(R.id.tvLoja);
            categoryView = view.findViewById(R.id.tvCategoria);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // A tap while the row has no position, because it is being removed or rebound,
                    // is ignored. Otherwise the entry now at this position is passed on.
                    onItemClick.accept(items.get(getAdapterPosition()));
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowfaturaitem,
                parent, false);
        final InvoiceItemViewHolder viewholder = new InvoiceItemViewHolder(row);
        row.setTag(viewholder);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final FaturaItem item = items.get(position);
        InvoiceItemViewHolder viewHolder = (InvoiceItemViewHolder) holder;

        if (item != null) {
            viewHolder.descriptionView.setText(item.descricao);
            viewHolder.valueView.setText(String.valueOf(decimalFormat.format(item.valor)));
            // The installment is built from the number, the de string resource and the total,
            // separated by spaces, for example 2, the de string, then 5.
            viewHolder.installmentView.setText(
                    String.valueOf(item.numeroParcela) + " " + context.getResources().getString(R.string.de) + " "
                            + String.valueOf(item.totalParcelas)
            );
            // Day and month are padded to two digits, and the 0-based month gets +1. For example,
            // dia 9 and mesOriginalCompra 11 give "09/12/" followed by the year.
            viewHolder.dateView.setText(((item.dia < 10 ? "0" : "") + item.dia + "/" + (item.mesOriginalCompra + 1 < 10 ? "0" : "") + (item.mesOriginalCompra + 1) + "/" + item.anoOriginalCompra));
            viewHolder.notesView.setText(item.anotacoes);
            viewHolder.categoryView.setText(item.categoria);

            // The store text is set only when loja exists. When loja or its name is missing, the
            // visibility check below hides the view.
            if (item.loja != null) viewHolder.storeView.setText(item.loja.nome);

            // An empty string is treated the same as null for both notes and store. Both views are
            // shown first because holders are reused, then hidden when empty.
            viewHolder.notesView.setVisibility(View.VISIBLE);
            viewHolder.storeView.setVisibility(View.VISIBLE);
            // An empty string hides the view the same way null does, so a blank line is never
            // shown.
            if (item.anotacoes == null || Objects.equals(item.anotacoes, "")) viewHolder.notesView.setVisibility(View.GONE);
            if (item.loja == null || item.loja.nome == null || Objects.equals(item.loja.nome, "")) viewHolder.storeView.setVisibility(View.GONE);
        }

    }


}
