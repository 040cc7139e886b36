/*
 * Click handler that closes SucessoNovaCompraActivity by finishing the instance passed to its
 * constructor. It sets no result and does nothing else.
 */
package app.auth.flow;

import android.view.View;

import com.lanrarix.view.SucessoNovaCompraActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSuccessFinishListener implements View.OnClickListener {
    public final SucessoNovaCompraActivity activity;

    public PurchaseSuccessFinishListener(SucessoNovaCompraActivity sucessoNovaCompraActivity) {
        this.activity = sucessoNovaCompraActivity;
    }

    @Override
    public final void onClick(View view) {
        SucessoNovaCompraActivity activity = this.activity;
        // A null activity throws before finish() is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
