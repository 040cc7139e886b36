/*
 * A Kotlin no-argument function object that, when invoked, asks the fragment to start TelaAddBanco
 * for a result with request code 1, then returns Unit.
 */
package app.card.ui;

import android.content.Intent;

import com.lanrarix.activity.TelaAddBanco;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddBancoLambda extends Lambda<Unit> implements Function0<Unit> {

    public AddBancoLambda(AddCardFragment fragment) {

        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {

        fragment.startActivityForResult(new Intent(fragment.getActivity(), TelaAddBanco.class), 1);

        return Unit.INSTANCE;
    }

    public final AddCardFragment fragment;
}
