/*
 * Adapts a two-argument Kotlin function to a dialog click listener, passing the dialog and the
 * clicked button or item index, boxed as an Integer, on each click.
 */
package app.cartao.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickDelegate implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Function2 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(dialogInterface, Integer.valueOf(n));
    }
    public final Function2 function;

    public DialogClickDelegate(Function2 function) {
        super();
        this.function = function;
    }
}
