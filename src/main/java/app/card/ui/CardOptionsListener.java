/*
 * Acts on the choice made in a card's options dialog. Index 0 opens the add-card screen through
 * the fragment's addCardLauncher, passing the card as the cartaotitular extra. Any other index
 * opens a confirmation dialog before the card is deleted.
 */
package app.card.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.lanrarix.R;
import com.lanrarix.activity.TelaAddCartao;

import app.model.Cartao;
import kotlin.jvm.internal.Intrinsics;

public final class CardOptionsListener implements DialogInterface.OnClickListener {
    public final CartaoFragment fragment;
    public final Cartao cartao;

    public CardOptionsListener(CartaoFragment cartaoFragment, Cartao cartao) {
        this.fragment = cartaoFragment;
        this.cartao = cartao;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CartaoFragment cartaoFragment = this.fragment;
        Cartao cartao = this.cartao;
        Intrinsics.checkNotNullParameter(cartaoFragment, "this$0");
        Intrinsics.checkNotNullParameter(cartao, "$it");
        if (which == 0) {
            Context context = cartaoFragment.getContext();
            // A detached fragment has no context, so choosing index 0 then does nothing.
            if (context != null) {
                ActivityResultLauncher<Intent> launcher = cartaoFragment.addCardLauncher;
                Intrinsics.checkNotNullParameter(context, "context");
                Intent intent = new Intent(context, TelaAddCartao.class);
                intent.putExtra("cartaotitular", cartao);
                launcher.launch(intent, null);
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(cartao, "cartao");
        // Yes hands the fragment and card to DeleteCartaoListener. No uses the shared
        // CancelCartaoDeleteListener instance.
        new AlertDialog.Builder(cartaoFragment.getActivity()).setTitle(R.string.excluir_cartao).setMessage(R.string.mensagem_confirma_exclusao_cartao).setPositiveButton(R.string.sim, new DeleteCartaoListener(cartaoFragment, cartao)).setNegativeButton(R.string.nao, CancelCartaoDeleteListener.INSTANCE).show();
    }
}
