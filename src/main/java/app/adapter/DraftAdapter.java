package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrarix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.model.Pagamento;

/**
 * A ListView adapter for Pagamento drafts that reuses rows through a holder kept in the view tag.
 */
public class DraftAdapter extends ArrayAdapter {

    public Context context;

    public ArrayList<Pagamento> drafts;

    public DecimalFormat amountFormat;

    public Object getItem(int i) {
        return (Pagamento) drafts.get(i);
    }

    /**
     * A convertView passed in here must carry a DraftHolder tag, which only views inflated below
     * do.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        DraftAdapter.DraftHolder holder;
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.row_rascunho, null);
            holder = new DraftAdapter.DraftHolder();
            holder.descriptionView = (TextView) view.findViewById(R.id.tvDescricao);
            holder.cardView = (TextView) view.findViewById(R.id.tvCartao);
            holder.dateView = (TextView)view.findViewById(R.id.tvData);
            holder.valueView = (TextView) view.findViewById(R.id.tvValor);
            view.setTag(holder);
        }
        else {
            holder = (DraftAdapter.DraftHolder) view.getTag();
        }
        // A null draft skips binding, leaving a recycled row's old text. A non-null draft must
        // have a non-null cartao.
        Pagamento pagamento = (Pagamento) drafts.get(i);
        if (pagamento != null) {
            holder.descriptionView.setText(pagamento.descricao);
            holder.dateView.setText(pagamento.data);
            holder.cardView.setText(pagamento.cartao.nome);
            holder.valueView.setText(amountFormat.format(pagamento.valor));
        }
        return view;
    }

    public DraftAdapter(Context context1, int i, ArrayList<Pagamento> arraylist) {
        // The layout id i goes only to ArrayAdapter. getView always inflates row_rascunho.
        super(context1, i, arraylist);
        // This is the same list given to super, so count and getItem see changes made to it.
        drafts = arraylist;
        context = context1;
        amountFormat = new DecimalFormat("0.00");
    }

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return drafts.size();
    }

    public long getItemId(int i) {
        return (long)i;
    }

    public class DraftHolder {

        public TextView cardView;

        public TextView dateView;

        public TextView descriptionView;

        public TextView valueView;
    }

}
