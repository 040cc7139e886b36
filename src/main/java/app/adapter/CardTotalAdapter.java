package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import app.model.CartaoTotal;
import app.ui.binding.TotalCardBaseBinding;

import f.x.b.s.e_2;
import f.x.b.y;
import j.k_2;
import j.o.b.l_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * Each instance starts with no click handler. The field is copied into holders when they are
 * created, so assigning it later does not reach holders that already exist.
 */
public final class CardTotalAdapter extends y {
    @Nullable
    public l_2<? super CartaoTotal, k_2> onItemClick;
    @NotNull
    public static final e_2 diffCallback = new e_2() {
        // Equal when both cards are equal objects
        @Override
        public boolean a(@NotNull Object oldItem, @NotNull Object newItem) {
            // The casts assume the list only ever holds CartaoTotal items. Any other type fails
            // here with a ClassCastException.
            CartaoTotal oldCartao = (CartaoTotal) oldItem;
            CartaoTotal newCartao = (CartaoTotal) newItem;
            return Objects.equals(oldCartao, newCartao);
        }

        // Equal when all three amounts match
        @Override
        public boolean b(@NotNull Object oldItem, @NotNull Object newItem) {
            CartaoTotal oldCartao = (CartaoTotal) oldItem;
            CartaoTotal newCartao = (CartaoTotal) newItem;
            // Only the three displayed amounts are compared. A card that differs in other fields
            // but shows the same numbers is not redrawn.
            return oldCartao.totalEmAberto == newCartao.totalEmAberto
                    && oldCartao.gastoNoMes == newCartao.gastoNoMes
                    && oldCartao.limiteDisponivel == newCartao.limiteDisponivel;
        }
    };

    public CardTotalAdapter() {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardTotalAdapter.TotalViewHolder holder = (CardTotalAdapter.TotalViewHolder) viewHolder;
        Object item = d.f.get(position);
        CartaoTotal cartao = (CartaoTotal) item;
        // "0.00" always gives two decimals and no grouping, for example 1234.5 becomes 1234.50.
        // The decimal separator follows the device's default locale.
        holder.binding.valorTotalEmAberto.setText((CharSequence) (new DecimalFormat("0.00")).format(cartao.totalEmAberto));
        holder.binding.gastoNoMes.setText((CharSequence) (new DecimalFormat("0.00")).format(cartao.gastoNoMes));
        holder.binding.limiteDisponivel.setText((CharSequence) (new DecimalFormat("0.00")).format(cartao.limiteDisponivel));
        // A new listener is attached on every bind so that it carries the card now shown, not the
        // one from an earlier row.
        holder.binding.f_4.setOnClickListener(new OptionClickListener(holder, cartao));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The current handler is read once here and then kept by this holder for its whole life.
        l_2<? super CartaoTotal, k_2> onItemClick = this.onItemClick;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TotalCardBaseBinding binding = (TotalCardBaseBinding) ViewDataBinding.h(inflater, R.layout.row_cartao_total, parent, false, null);
        return new CardTotalAdapter.TotalViewHolder(binding, onItemClick);
    }

    public static final class TotalViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TotalCardBaseBinding binding;
        @Nullable
        public final l_2<CartaoTotal, k_2> onItemClick;

        public TotalViewHolder(@NotNull TotalCardBaseBinding itemBinding, @Nullable l_2<? super CartaoTotal, k_2> onItemClick) {
            // The holder's item view is the same view that receives the click listener in
            // onBindViewHolder.
            super(itemBinding.f_4);
            this.binding = itemBinding;
            // This unchecked cast only narrows the generic type. It performs no check at runtime.
            this.onItemClick = (l_2<CartaoTotal, k_2>) onItemClick;
        }
    }
}
