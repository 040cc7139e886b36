/*
 * Fills a ListView with the purchase lines of one invoice: date, description, installment and
 * amount. getView reuses the recycled row when there is one and inflates row_fatura_detalhada only
 * when there is not, then fills four TextViews from the FaturaItem at that position. The count,
 * items and ids come from the items field, which is the same list given to the ArrayAdapter
 * constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrarix.R;

import app.model.FaturaItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceDetailAdapter extends ArrayAdapter {
    public Context context;
    public ArrayList<FaturaItem> items;

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when it moves in the list.
        return (long) position;
    }

    @NotNull
    public View getView(final int position, @Nullable View convertView, @Nullable ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            final Context context = this.context;
            final Object service = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LayoutInflater layoutInflater = (LayoutInflater) service;
            // Inflating without a parent means the row root's layout_ attributes are not applied.
            // ListView supplies its own layout params when it adds the row.
            view = layoutInflater.inflate(R.layout.row_fatura_detalhada, null);
        }

        final FaturaItem item = this.items.get(position);

        if (item != null) {
            final DecimalFormat format = new DecimalFormat("0.00");
            final TextView tvData = (TextView) view.findViewById(R.id.tvData);
            final TextView tvDescricao = (TextView) view.findViewById(R.id.tvDescricao);
            final TextView tvParcelas = (TextView) view.findViewById(R.id.tvParcelas);
            final TextView tvValor = (TextView) view.findViewById(R.id.tvValor);
            // The date uses "/" as separator, and mesOriginalCompra is 0-based, so +1 is added.
            // For example, dia 5 and mesOriginalCompra 2 give "05/03/" followed by the year.
            tvData.setText(((item.dia < 10 ? "0" : "") + item.dia + "/" +
                    (item.mesOriginalCompra + 1 < 10 ? "0" : "") + (item.mesOriginalCompra + 1) + '/' + item.anoOriginalCompra));
            tvDescricao.setText(item.descricao);
            // Shows the installment as number over total, for example 3 and 10 give "3/10".
            tvParcelas.setText(item.numeroParcela + "/" + item.totalParcelas);
            // Two decimals with no grouping: 45.5 becomes "45.50".
            tvValor.setText(String.valueOf(format.format(item.valor)));
        }

        return view;
    }

    @Nullable
    public Context getContext() {
        // Returns the context stored here rather than the one kept by ArrayAdapter, though both
        // come from the constructor.
        return this.context;
    }

    public InvoiceDetailAdapter(@NotNull final Context context, final int resource, @NotNull final ArrayList<FaturaItem> items) {
        // The same list object is handed to ArrayAdapter and kept in items, so both see the same
        // changes.
        super(context, resource, (ArrayList) items);
        this.items = items;
        this.context = context;
    }
}
