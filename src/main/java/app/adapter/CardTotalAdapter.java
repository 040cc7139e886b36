/*
 * Shows card totals in a RecyclerView, one row per CartaoTotal, with the open total, the month's
 * spending and the available limit. ListAdapter compares each submitted list with the previous one
 * through diffCallback. onCreateViewHolder inflates a data-binding row and hands each holder the
 * onItemClick value current at that moment. onBindViewHolder formats the three amounts and
 * attaches a click listener built from the holder and the card. onItemClick therefore has to be
 * set before rows are created.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import app.model.CartaoTotal;
import app.ui.binding.TotalCardBaseBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.DecimalFormat;
import java.util.Objects;

public final class CardTotalAdapter extends ListAdapter {
    @Nullable
    public Function1<? super CartaoTotal, Unit> onItemClick;
    /**
     * Shared by every instance and passed to ListAdapter, which uses it to decide which rows
     * moved, changed or stayed when a new list is submitted.
     */
    @NotNull
    public static final DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
        // Equal when both cards are equal objects
        @Override
        public boolean areContentsTheSame(@NotNull Object oldItem, @NotNull Object newItem) {
            CartaoTotal oldCartao = (CartaoTotal) oldItem;
            CartaoTotal newCartao = (CartaoTotal) newItem;
            return Objects.equals(oldCartao, newCartao);
        }

        // Equal when all three amounts match
        @Override
        public boolean areItemsTheSame(@NotNull Object oldItem, @NotNull Object newItem) {
            CartaoTotal oldCartao = (CartaoTotal) oldItem;
            CartaoTotal newCartao = (CartaoTotal) newItem;
            return oldCartao.totalEmAberto == newCartao.totalEmAberto
                    && oldCartao.gastoNoMes == newCartao.gastoNoMes
                    && oldCartao.limiteDisponivel == newCartao.limiteDisponivel;
        }
    };

    /**
     * Passing diffCallback lets ListAdapter compute updates itself, so callers submit whole lists
     * instead of calling notify methods.
     */
    public CardTotalAdapter() {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardTotalAdapter.TotalViewHolder holder = (CardTotalAdapter.TotalViewHolder) viewHolder;
        Object item = getItem(position);
        CartaoTotal total = (CartaoTotal) item;
        // The "0.00" pattern always shows two decimals and no grouping, so 1234.5 becomes
        // "1234.50" and 7 becomes "7.00".
        holder.binding.valorTotalEmAberto.setText((new DecimalFormat("0.00")).format(total.totalEmAberto));
        holder.binding.gastoNoMes.setText((new DecimalFormat("0.00")).format(total.gastoNoMes));
        holder.binding.limiteDisponivel.setText((new DecimalFormat("0.00")).format(total.limiteDisponivel));
        // A new listener is attached on every bind with the card now at this position, so a
        // recycled row never keeps the previous card.
        holder.binding.getRoot().setOnClickListener(new TotalClickListener(holder, total));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The callback is read once here and stored in the holder, so assigning onItemClick later
        // does not reach holders that already exist.
        Function1<? super CartaoTotal, Unit> onItemClick = this.onItemClick;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        TotalCardBaseBinding binding = (TotalCardBaseBinding) DataBindingUtil.inflate(inflater, R.layout.row_cartao_total, parent, false, null);
        return new CardTotalAdapter.TotalViewHolder(binding, onItemClick);
    }

    public static final class TotalViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TotalCardBaseBinding binding;
        @Nullable
        public final Function1<CartaoTotal, Unit> onItemClick;

        public TotalViewHolder(@NotNull TotalCardBaseBinding itemBinding, @Nullable Function1<? super CartaoTotal, Unit> onItemClick) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            // The wildcard type is narrowed with an unchecked cast, which has no effect at runtime
            // because of erasure.
            this.onItemClick = (Function1<CartaoTotal, Unit>) onItemClick;
        }
    }
}
