/*
 * Shows Cartao cards as rows through a ListAdapter that compares lists with diffCallback. Each row
 * shows the card's balance, totals, due dates, a usage bar, a status message and action buttons.
 * The constructor reads the button alignment preference and loads the expired animation once.
 * onCreateViewHolder hands both of these, plus the four click callbacks, to every new holder, so
 * the callbacks must be set before rows are created. bind fills a row from the card and its
 * resumo, then attaches four new listeners that carry the holder and the card.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import app.model.Cartao;
import app.model.Situacao;
import app.ui.binding.CreditCardBaseBinding;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CartaoAdapter extends ListAdapter<Cartao, CartaoAdapter.CartaoViewHolder> {

    /**
     * areContentsTheSame compares whole cards with equals. areItemsTheSame matches cards by id alone.
     */
    public static final DiffUtil.ItemCallback<Cartao> diffCallback = new DiffUtil.ItemCallback<Cartao>() {
        @Override
        public boolean areContentsTheSame(Cartao oldItem, Cartao newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Cartao oldItem, Cartao newItem) {
            // Rows are matched by id alone, so a card whose fields changed but whose id is
            // unchanged is rebound in place rather than replaced.
            return oldItem.id == newItem.id;
        }
    };

    public final Context context;
    /**
     * Preference value "1" aligns the buttons right, "2" centres them, and any other value aligns
     * them left; "1" is the default when the preference is unset.
     */
    public String alignment;
    /**
     * Loaded once and shared by all holders as a single Animation instance.
     */
    public Animation expiredAnimation;

    /**
     * These four callbacks are read only in onCreateViewHolder, so later changes do not reach
     * holders that already exist.
     */
    public Function1<? super Cartao, Unit> onCardClick;
    public Function1<? super Cartao, Unit> onCardLongClick;
    public Function1<? super Cartao, Unit> onNewReminderClick;
    public Function1<? super Cartao, Unit> onNewPurchaseClick;

    public CartaoAdapter(Context context) {
        super(diffCallback);

        this.context = context;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        alignment = preferences.getString("alinhamentoBotoesTelaInicial", "1");
        expiredAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_vencido);
    }

    @Override
    public CartaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartaoViewHolder(
            parent,
            onCardClick,
            onCardLongClick,
            onNewReminderClick,
            onNewPurchaseClick,
            alignment,
            expiredAnimation
        );
    }

    @Override
    public void onBindViewHolder(CartaoViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public static final class CartaoViewHolder extends RecyclerView.ViewHolder {

        public final CreditCardBaseBinding binding;

        public final Function1<Cartao, Unit> onCardClick;
        public final Function1<Cartao, Unit> onCardLongClick;
        public final Function1<Cartao, Unit> onNewReminderClick;
        public final Function1<Cartao, Unit> onNewPurchaseClick;

        public final String alignment;
        public final Animation expiredAnimation;

        public CartaoViewHolder(
            CreditCardBaseBinding itemBinding,
            Function1<? super Cartao, Unit> onCardClick,
            Function1<? super Cartao, Unit> onCardLongClick,
            Function1<? super Cartao, Unit> onNewReminderClick,
            Function1<? super Cartao, Unit> onNewPurchaseClick,
            String alignment,
            Animation expiredAnimation
        ) {
            super(itemBinding.getRoot());

            this.binding = itemBinding;

            this.onCardClick = (Function1<Cartao, Unit>) onCardClick;
            this.onCardLongClick = (Function1<Cartao, Unit>) onCardLongClick;
            this.onNewReminderClick = (Function1<Cartao, Unit>) onNewReminderClick;
            this.onNewPurchaseClick = (Function1<Cartao, Unit>) onNewPurchaseClick;

            this.alignment = alignment;
            this.expiredAnimation = expiredAnimation;
        }

        CartaoViewHolder(
            ViewGroup parent,
            Function1<? super Cartao, Unit> onCardClick,
            Function1<? super Cartao, Unit> onCardLongClick,
            Function1<? super Cartao, Unit> onNewReminderClick,
            Function1<? super Cartao, Unit> onNewPurchaseClick,
            String alignment,
            Animation expiredAnimation
        ) {
            this(
                (CreditCardBaseBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.row_cartao,
                    parent,
                    false,
                    null
                ),
                onCardClick,
                onCardLongClick,
                onNewReminderClick,
                onNewPurchaseClick,
                alignment,
                expiredAnimation
            );
        }

        void bind(Cartao cartao) {
            binding.nome.setText(cartao.nome);

            // Takes the symbol of the default locale's currency on each bind; Currency.getInstance
            // throws IllegalArgumentException when that locale's country has no supported
            // currency.
            String currency = String.valueOf(Currency.getInstance(Locale.getDefault()).getSymbol());

            // The pattern "0.00" gives exactly two decimals and no grouping, so 1234.5 becomes
            // "1234.50", shown after the symbol and a space.
            binding.saldo.setText(currency + " " + new DecimalFormat("0.00").format(cartao.resumo.saldo));
            binding.tvTotalDevido.setText(currency + " " + new DecimalFormat("0.00").format(cartao.resumo.valorTotal));

            String proximoVencimento = cartao.resumo.vencimentoProximo;
            // An empty vencimentoProximo shows "ND"; a null one would throw when length() is
            // called.
            binding.proximoVencimento.setText(proximoVencimento.length() > 0 ? cartao.resumo.vencimentoProximo : "ND");
            binding.proximoMes.setText(cartao.resumo.valorProximo);
            binding.valorFatura.setText(cartao.resumo.valor);

            String vencimentoFatura = cartao.resumo.vencimento;
            binding.vencimentoFatura.setText(vencimentoFatura.length() > 0 ? cartao.resumo.vencimento : "ND");

            // The percentage is truncated by the int cast; for saldo 250.0 and limite 1000.0 it is
            // 25, so the bar is set to 75.
            int consumo = (int) ((cartao.resumo.saldo / cartao.limite) * 100);

            binding.progressBar.setProgress(100 - consumo);

            // The new-reminder button is only shown below extra-large screen sizes
            Context context = binding.getRoot().getContext();
            // Masking keeps only the size bits of screenLayout; XLARGE is the largest size value,
            // so the comparison is true only for extra-large screens.
            boolean isExtraLarge = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
            binding.btnNovoLembrete.setVisibility(!isExtraLarge
                ? View.VISIBLE
                : View.GONE);

            // Maps the stored alignment setting to a gravity for the button row.
            binding.layoutBotoes.setGravity(
                Objects.equals(alignment, "1")
                    ? Gravity.RIGHT
                    : Objects.equals(alignment, "2")
                        ? Gravity.CENTER
                        : Gravity.LEFT
            );

            // Builds the bank and brand line from tipo and grupo, counting only those whose id is
            // above 0; when both count, the text reads like "A - B".
            StringBuilder textoBancoBandeira = new StringBuilder();

            if (cartao.tipo != null) {
                if (cartao.tipo.id > 0) {
                    textoBancoBandeira.append(cartao.tipo.nome);
                }
            }

            if (cartao.grupo != null) {
                if (cartao.grupo.id > 0) {
                    if (textoBancoBandeira.length() > 0) {
                        textoBancoBandeira.append(" - ");
                    }
                    textoBancoBandeira.append(cartao.grupo.nome);
                }
            }

            // The text is set when at least one of the two names was added, and cleared otherwise.
            if (textoBancoBandeira.length() > 0) {
                binding.tvBancoBandeira.setText(textoBancoBandeira.toString());
            } else {
                binding.tvBancoBandeira.setText("");
            }

            Situacao situacao = cartao.resumo.situacao;
            // The holder's shared animation instance is used for the message.
            Animation expiredAnimation = this.expiredAnimation;

            TextView tvMensagem = binding.tvMensagem;
            // An empty situacao.texto hides tvMensagem. Types other than the four checked here
            // keep the colour already set.
            if (!situacao.texto.isEmpty()) {
                Cartao.Status tipoSituacao = situacao.situacao;
                if (tipoSituacao == Cartao.Status.Normal) {
                    tvMensagem.setTextColor(Color.WHITE);
                } else if (tipoSituacao == Cartao.Status.CartaoVencido) {
                    tvMensagem.setTextColor(Color.RED);
                } else if (tipoSituacao == Cartao.Status.CartaoVencendo
                        || tipoSituacao == Cartao.Status.CartaoVenceHoje) {
                    tvMensagem.setTextColor(Color.parseColor("#FF5C00"));
                }

                tvMensagem.setText(situacao.texto);
                // The message is given the shared animation again on every bind that has text, and
                // is then made visible.
                tvMensagem.setAnimation(expiredAnimation);
                tvMensagem.setVisibility(View.INVISIBLE);
                tvMensagem.setVisibility(View.VISIBLE);
            } else {
                // GONE also removes the message's space from the layout.
                tvMensagem.setVisibility(View.GONE);
            }

            // The listeners are replaced on every bind, so each one acts on the card this row was
            // bound to last.
            binding.btnNovoLembrete.setOnClickListener(new NewReminderClickListener(this, cartao));
            binding.btnNovaCompra.setOnClickListener(new NewPurchaseClickListener(this, cartao));
            binding.getRoot().setOnClickListener(new CardClickListener(this, cartao));
            binding.getRoot().setOnLongClickListener(new CardLongClickListener(this, cartao));
        }
    }
}
