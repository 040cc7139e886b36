/*
 * Observes whether purchases are possible. When one is, it drops the first entry of the
 * unlock-features screen's purchase list and refreshes its adapter.
 */
package app.auth.flow;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import app.core.adapter.PurchaseAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class CanPurchaseObserver implements Observer {
    public final TelaDesbloquearRecursosActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity = this.activity;
        Boolean canPurchase = (Boolean) value;
        Intrinsics.checkNotNullParameter(telaDesbloquearRecursosActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(canPurchase, "canPurchase");
        // Only true changes the list. Each true emission removes whatever is at index 0 at that
        // moment, so the list must hold that entry first.
        if (canPurchase.booleanValue()) {
            telaDesbloquearRecursosActivity.purchaseItems.remove(0);
            ((PurchaseAdapter) telaDesbloquearRecursosActivity.getAdapter()).notifyDataSetChanged();
        }
    }

    public CanPurchaseObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity) {
        this.activity = telaDesbloquearRecursosActivity;
    }
}
