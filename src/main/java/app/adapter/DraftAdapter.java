/*
 * Shows Pagamento drafts in an AdapterView, one row_rascunho row each, with description, date,
 * card name and a value formatted to two decimals. getView reuses a recycled row through the
 * DraftHolder kept in its tag, so the four findViewById lookups happen once per inflated row.
 * getItem and getCount read the drafts field directly.
 */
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

public class DraftAdapter extends ArrayAdapter {

    public Context context;

    public ArrayList<Pagamento> drafts;

    public DecimalFormat amountFormat;

    public Object getItem(int position) {
        return drafts.get(position);
    }

    public View getView(int position, View view, ViewGroup parent) {
        DraftAdapter.DraftHolder holder;
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.row_rascunho, null);
            holder = new DraftAdapter.DraftHolder();
            holder.descriptionView = (TextView) view.findViewById(R.id.tvDescricao);
            holder.cardView = (TextView) view.findViewById(R.id.tvCartao);
            holder.dateView = (TextView)view.findViewById(R.id.tvData);
            holder.valueView = (TextView) view.findViewById(R.id.tvValor);
            // The tag carries the holder so the else branch can recover the four views from a
            // recycled row.
            view.setTag(holder);
        }
        else {
            holder = (DraftAdapter.DraftHolder) view.getTag();
        }
        Pagamento pagamento = drafts.get(position);
        // A null entry skips the text updates, so a recycled row keeps whatever it showed before.
        if (pagamento != null) {
            holder.descriptionView.setText(pagamento.descricao);
            holder.dateView.setText(pagamento.data);
            holder.cardView.setText(pagamento.cartao.nome);
            // The pattern 0.00 keeps at least one integer digit and exactly two decimals, so a
            // valor of 12.5 shows as 12.50 and 0.3 as 0.30.
            holder.valueView.setText(amountFormat.format(pagamento.valor));
        }
        return view;
    }

    public DraftAdapter(Context context, int resource, ArrayList<Pagamento> drafts) {
        // The layout id resource goes only to ArrayAdapter. getView always inflates row_rascunho.
        super(context, resource, drafts);
        this.drafts = drafts;
        this.context = context;
        amountFormat = new DecimalFormat("0.00");
    }

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return drafts.size();
    }

    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot, not the draft, when the list changes.
        return position;
    }

    /**
     * Caches one row's views so getView can fill them without searching the layout again.
     */
    public class DraftHolder {

        public TextView cardView;

        public TextView dateView;

        public TextView descriptionView;

        public TextView valueView;
    }

}
