/*
 * Kotlin one-argument function that, given a Cartao, starts the AddFatura screen through the
 * fragment's addFaturaLauncher, so the result comes back to that launcher's callback.
 */
package app.card.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import app.model.Cartao;

import com.lanrarix.AddFatura;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenAddFaturaLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CartaoFragment fragment;

    public OpenAddFaturaLambda(CartaoFragment cartaoFragment) {
        super(1);
        this.fragment = cartaoFragment;
    }

    @Override
    public Unit invoke(Object value) {
        Cartao cartao = (Cartao) value;
        Intrinsics.checkNotNullParameter(cartao, "it");
        ActivityResultLauncher<Intent> addFaturaLauncher = this.fragment.addFaturaLauncher;
        // requireContext throws IllegalStateException when the fragment is not attached, rather
        // than skipping the launch.
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        Intrinsics.checkNotNullParameter(cartao, "cartao");
        // The card's id, best day, due day and limit travel in one Bundle under the "Parametros"
        // extra; the receiving screen must read these same keys.
        Bundle bundle = new Bundle();
        bundle.putInt("cartaoId", cartao.id);
        bundle.putInt("melhorDia", cartao.melhorDia);
        bundle.putInt("diaVencimentoFatura", cartao.diaVencimento);
        bundle.putDouble("limite", cartao.limite);
        Intent intent = new Intent(requireContext, AddFatura.class);
        intent.putExtra("Parametros", bundle);
        addFaturaLauncher.launch(intent, null);
        return Unit.INSTANCE;
    }
}
