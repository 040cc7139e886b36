/*
 * Lists a year's invoices (Projecao) in a RecyclerView, one row per month, with status, amount,
 * due date and paid total. The adapter keeps the list, the year, two shared formatters and the
 * callbacks. Each holder wires its row and buttons once, in its constructor, to callbacks that
 * look up the row through getAdapterPosition at tap time. onBindViewHolder only sets text, icons
 * and visibility. Because the adapter does no diffing, whoever changes items must call the
 * matching notify method.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import app.card.ui.FaturaFragment;
import app.cartao.util.ResultCallback;
import app.cartao.util.ValueCallback;
import app.model.Projecao;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the caller passed in. Click handlers and binding both index into it, so
     * the holders always see its current contents.
     */
    public ArrayList<Projecao> items;
    public Context context;
    /**
     * One callback carries two gestures: onSuccess for a tap and onFailure for a long press.
     */
    public ResultCallback<Projecao> onItemClick;
    public ValueCallback<Projecao> onDetailsClick;
    public ValueCallback<Projecao> onReopenClick;
    public ValueCallback<Projecao> onPayClick;
    public ValueCallback<Projecao> onPaymentsClick;
    public DecimalFormat decimalFormat;
    /**
     * Every row's due date is built in this single year, whatever month the row has.
     */
    public int year;
    public SimpleDateFormat dateFormat;

    public InvoiceAdapter(final Context context, final ArrayList<Projecao> items, final FaturaFragment listener, final boolean editable, final int year, final ResultCallback<Projecao> onItemClick,
                          final ValueCallback<Projecao> onDetailsClick,
                          final ValueCallback<Projecao> onPayClick,
                          final ValueCallback<Projecao> onReopenClick,
                          final ValueCallback<Projecao> onPaymentsClick
    ) {
        this.items = items;
        this.context = context;
        // The decimal and date formatters are created once and reused on every bind, not built per
        // row.
        this.decimalFormat = new DecimalFormat("0.00");
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        this.year = year;
        this.onItemClick = onItemClick;
        this.onDetailsClick = onDetailsClick;
        this.onPayClick = onPayClick;
        this.onReopenClick = onReopenClick;
        this.onPaymentsClick = onPaymentsClick;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView valueView;
        public TextView monthView;
        public TextView statusView;
        public TextView dueDateView;
        public Button payButton;
        public Button reopenButton;
        public Button detailsButton;
        public ImageView paymentsButton;
        public LinearLayout paymentLayout;
        public TextView totalPaidView;
        public TextView missingView;

        public InvoiceViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imagem);
            valueView = view.findViewById(R.id.tvValor);
            monthView = view.findViewById(R.id.tvMes);
            statusView = view.findViewById(R.id.tvSituacao);
            dueDateView = view.findViewById(R.id.tvVencimento);
            paymentLayout = view.findViewById(R.id.layoutPagamento);
            detailsButton = view.findViewById(R.id.btnDetalhes);
            payButton = view.findViewById(R.id.btnPagar);
            reopenButton = view.findViewById(R.id.btnReabrir);
            totalPaidView = view.findViewById(R.id.tvTotalPago);
            paymentsButton = view.findViewById(R.id.btnPagamentos);
            missingView = view.findViewById(R.id.tvFaltaPagar);

            // The row is read from items when the click happens, not when the holder is built,
            // because one holder is rebound to many rows. A tap while the row has no position (it
            // is being removed or rebound) does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The row is read from items at click time, so the callback gets whatever
                    // entry is now at this position.
                    onItemClick.onSuccess(items.get(getAdapterPosition()));
                }
            });

            // Returning true consumes the long press, so the plain click listener does not also
            // fire on release.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                    // The long press is reported through onFailure, which lets one callback object
                    // tell the two gestures apart.
                    onItemClick.onFailure(items.get(getAdapterPosition()));
                    return true;
                }
            });

            // The four buttons use the same position guard as the row click, each forwarding the
            // current invoice to its own callback.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onPayClick.accept(items.get(getAdapterPosition()));
                }
            });

            reopenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onReopenClick.accept(items.get(getAdapterPosition()));
                }
            });

            detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onDetailsClick.accept(items.get(getAdapterPosition()));
                }
            });

            paymentsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onPaymentsClick.accept(items.get(getAdapterPosition()));
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowfatura_recyclerview,
                parent, false);
        final InvoiceViewHolder viewholder = new InvoiceViewHolder(row);
        // Storing the holder on the row lets code that only holds the View reach its holder.
        row.setTag(viewholder);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Projecao invoice;
        InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;
        // If an entry is null, the whole binding block is skipped.
        invoice = items.get(position);

        if (invoice != null) {
            viewHolder.valueView.setText(String.valueOf(decimalFormat.format(invoice.valorFixo)));
            // Both buttons are hidden first because holders are reused. The status branch below
            // then shows at most one of them.
            viewHolder.payButton.setVisibility(View.GONE);
            viewHolder.reopenButton.setVisibility(View.GONE);
            viewHolder.payButton.setTag(position);
            viewHolder.reopenButton.setTag(position);
            // pago is the status. 0 shows the open state with the pay button, and 1 shows the paid
            // state with the reopen button. Any other value leaves both buttons hidden.
            if (invoice.pago == 0) {
                viewHolder.paymentLayout.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(R.drawable.bola_vermelha);
                viewHolder.statusView.setText(this.context.getResources().getString(R.string.aberta));
                viewHolder.payButton.setVisibility(View.VISIBLE);
                viewHolder.missingView.setVisibility(View.GONE);

                if (invoice.itens != null) {
                    if (invoice.itens.size() > 0) {
                        // The still-to-pay line appears only when there are items and the expected
                        // balance exceeds the paid total. For example, 500 expected and 320 paid
                        // shows "Falta pagar: 180.00". Otherwise the line stays hidden from the
                        // reset just above.
                        if (invoice.getSaldoPrevisto() > invoice.calcularTotal()) {
                            viewHolder.missingView.setText(new StringBuilder("Falta pagar: ").append(
                                    decimalFormat.format(invoice.getSaldoPrevisto() - invoice.calcularTotal())
                            ).toString());
                            viewHolder.missingView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (invoice.pago == 1) {
                viewHolder.imageView.setImageResource(R.drawable.check);
                viewHolder.statusView.setText(this.context.getResources().getString(R.string.paga));
                viewHolder.reopenButton.setVisibility(View.VISIBLE);
                viewHolder.paymentLayout.setVisibility(View.VISIBLE);
                viewHolder.missingView.setVisibility(View.GONE);
            }

            // getInstance starts from the current moment, and only year, month and day are
            // replaced. Since just the date is formatted, the leftover time of day does not show.
            // Calendar is lenient, so a day past the month's end, such as 31 with mes 1, rolls
            // into the next month.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, invoice.mes, invoice.diaVencimento);
            viewHolder.dueDateView.setText(dateFormat.format(calendar.getTime()));
            // mes is 0-based like Calendar months, so 0 is January and 11 is December. A value
            // outside 0 to 11 leaves the month text from the holder's previous binding.
            switch (invoice.mes) {
                case 0:
                    viewHolder.monthView.setText(R.string.janeiro);
                    break;
                case 1:
                    viewHolder.monthView.setText(R.string.fevereiro);
                    break;
                case 2:
                    viewHolder.monthView.setText(R.string.marco);
                    break;
                case 3:
                    viewHolder.monthView.setText(R.string.abril);
                    break;
                case 4:
                    viewHolder.monthView.setText(R.string.maio);
                    break;
                case 5:
                    viewHolder.monthView.setText(R.string.junho);
                    break;
                case 6:
                    viewHolder.monthView.setText(R.string.julho);
                    break;
                case 7:
                    viewHolder.monthView.setText(R.string.agosto);
                    break;
                case 8:
                    viewHolder.monthView.setText(R.string.setembro);
                    break;
                case 9:
                    viewHolder.monthView.setText(R.string.outubro);
                    break;
                case 10:
                    viewHolder.monthView.setText(R.string.novembro);
                    break;
                case 11:
                    viewHolder.monthView.setText(R.string.dezembro);

            }

            // This runs after the status branch and decides the payment layout's final visibility.
            // A paid invoice with no items therefore hides it, and an open invoice with items
            // shows it.
            if (invoice.itens != null && invoice.itens.size() > 0) {
                viewHolder.totalPaidView.setText(decimalFormat.format(invoice.calcularTotal()));
                viewHolder.paymentLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.paymentLayout.setVisibility(View.GONE);
            }
        }
    }
}
