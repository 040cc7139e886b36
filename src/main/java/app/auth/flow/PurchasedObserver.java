/*
 * Observer fired when a product's purchased state changes. It rebuilds that product's subtitle on
 * the unlock-features screen by passing the mediator, both source LiveData objects and the SKU to
 * the activity's setSubtitleWithLink. SkuTitleObserver makes the identical call when the title
 * changes, so a change in either source refreshes the same result.
 */
package app.auth.flow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PurchasedObserver implements Observer {
    public final TelaDesbloquearRecursosActivity activity;
    /**
     * Mediator that receives the combined subtitle. It is passed on unchanged on every call.
     */
    public final MediatorLiveData result;
    public final LiveData skuTitleLiveData;
    public final LiveData isPurchasedLiveData;
    public final String sku;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity = this.activity;
        MediatorLiveData result = this.result;
        LiveData skuTitleLiveData = this.skuTitleLiveData;
        LiveData isPurchasedLiveData = this.isPurchasedLiveData;
        String sku = this.sku;
        // The emitted purchased value is not used. Only the captured sources are passed on, so the
        // subtitle depends on what setSubtitleWithLink reads from them.
        Boolean purchased = (Boolean) value;
        // Each captured reference is checked for null on every change, throwing before the
        // activity is called.
        Intrinsics.checkNotNullParameter(telaDesbloquearRecursosActivity, "this$0");
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(skuTitleLiveData, "$skuTitleLiveData");
        Intrinsics.checkNotNullParameter(isPurchasedLiveData, "$isPurchasedLiveData");
        Intrinsics.checkNotNullParameter(sku, "$sku");
        telaDesbloquearRecursosActivity.setSubtitleWithLink(result, skuTitleLiveData, isPurchasedLiveData, sku);
    }

    /**
     * All five references are fixed here and reused on each change, so one observer serves one
     * SKU.
     */
    public PurchasedObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity, MediatorLiveData result, LiveData skuTitleLiveData, LiveData isPurchasedLiveData, String sku) {
        this.activity = telaDesbloquearRecursosActivity;
        this.result = result;
        this.skuTitleLiveData = skuTitleLiveData;
        this.isPurchasedLiveData = isPurchasedLiveData;
        this.sku = sku;
    }
}
