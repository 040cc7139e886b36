/*
 * Lists Lancamento entries in a RecyclerView with row_pagamento rows showing the value to two
 * decimals and the description. Each PaymentHolder sets its click listener once, when created; a
 * click looks up the entry at the holder's current adapter position in the payments list and
 * passes it to the ValueCallback given to the constructor.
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
import java.util.ArrayList;

import app.model.Lancamento;
import app.cartao.util.ValueCallback;

public class PaymentAdapter extends RecyclerView.Adapter {

    public ValueCallback<Lancamento> listener;

    public ArrayList<Lancamento> payments;

    public DecimalFormat amountFormat;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PaymentAdapter.PaymentHolder holder = ((PaymentAdapter.PaymentHolder) viewHolder);
        Lancamento payment = payments.get(position);
        if (payment != null) {
            holder.valueView.setText(String.valueOf(amountFormat.format(payment.valor)));
            // The view named dateView receives the description text, not a date.
            holder.dateView.setText(payment.descricao);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_pagamento, parent, false);
        PaymentAdapter.PaymentHolder holder = new PaymentAdapter.PaymentHolder(view);
        view.setTag(holder);
        return holder;
    }

    public PaymentAdapter(Context context, ArrayList<Lancamento> payments, ValueCallback<Lancamento> callback) {
        this.payments = payments;
        amountFormat = new DecimalFormat("0.00");
        listener = callback;
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow an entry when the list is reordered.
        return position;
    }

    public class PaymentHolder extends RecyclerView.ViewHolder {

        public TextView dateView;

        public TextView valueView;

        public PaymentHolder(View view) {
            super(view);
            dateView = (TextView)view.findViewById(R.id.tvData);
            valueView = (TextView)view.findViewById(R.id.tvValor);
            // Registered once per holder rather than per bind, so the entry is found at click time
            // from the current position.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1) {
                    // A holder being removed or not yet laid out reports NO_POSITION; returning
                    // here keeps payments.get from receiving -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.accept(payments.get(getAdapterPosition()));
                }
            });
        }
    }

}
