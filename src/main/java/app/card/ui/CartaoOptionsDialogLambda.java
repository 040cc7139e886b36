/*
 * Kotlin one-argument function that, given a Cartao, shows a titled list dialog with edit and
 * delete entries; the chosen entry goes to a CardOptionsListener bound to the fragment and that
 * card.
 */
package app.card.ui;

import android.app.AlertDialog;
import android.content.Context;

import app.model.Cartao;

import com.lanrarix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CartaoOptionsDialogLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CartaoFragment fragment;

    public CartaoOptionsDialogLambda(CartaoFragment cartaoFragment) {
        super(1);
        this.fragment = cartaoFragment;
    }

    @Override
    public Unit invoke(Object value) {
        Cartao cartao = (Cartao) value;
        Intrinsics.checkNotNullParameter(cartao, "it");
        Context context = this.fragment.getActivity();
        // getActivity() is null when the fragment is not attached; then no dialog is shown, but
        // Unit is still returned.
        if (context != null) {
            CartaoFragment cartaoFragment = this.fragment;
            // Labels are built in this order, so the index handed to the items listener is 0 for
            // edit and 1 for delete.
            int[] ids = {R.string.editar, R.string.excluir};
            String[] options = new String[2];
            for (int i = 0; i < 2; i++) {
                options[i] = context.getResources().getString(ids[i]);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.SelecioneUmaOpcao);
            builder.setItems(options, new CardOptionsListener(cartaoFragment, cartao));
            builder.create().show();
        }
        return Unit.INSTANCE;
    }
}
