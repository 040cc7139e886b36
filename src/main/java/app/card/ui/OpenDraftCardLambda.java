/*
 * Callback with one argument that opens the AddRascunho screen for a given card. It puts the
 * Cartao in a Bundle under "cartaotitular" and puts that bundle in the intent as "parametros". It
 * then starts the intent for a result with request code 0 from the fragment's activity, which it
 * casts to MainActivity.
 */
package app.card.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.lanrarix.AddRascunho;
import com.lanrarix.MainActivity;

import app.model.Cartao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenDraftCardLambda extends Lambda<Unit> implements Function1<Cartao, Unit> {
    public final CartaoFragment cardsFragment;

    public OpenDraftCardLambda(CartaoFragment cartaoFragment) {
        super(1);
        this.cardsFragment = cartaoFragment;
    }

    @Override
    public Unit invoke(Cartao cartao) {
        CartaoFragment cartaoFragment = this.cardsFragment;
        ComponentActivity activity = (MainActivity) cartaoFragment.getActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cartaotitular", cartao);
        Intent intent = new Intent(activity, AddRascunho.class);
        intent.putExtra("parametros", bundle);
        activity.startActivityForResult(intent, 0);
        return Unit.INSTANCE;
    }
}
