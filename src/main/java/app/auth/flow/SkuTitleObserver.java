/*
 * Observer fired when a product's display title changes. It recomputes that product's subtitle on
 * the unlock-features screen through setSubtitleWithLink, passing the mediator, the title and
 * purchased LiveData and the SKU it was built with. PurchasedObserver makes the identical call on
 * purchase changes, so either source refreshes the subtitle.
 */
package app.auth.flow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SkuTitleObserver implements Observer {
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
        // The new title is not used directly. The result depends on what the activity reads from
        // the captured sources.
        String title = (String) value;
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
     * The references are fixed at construction and reused on each change, so one observer serves
     * one SKU.
     */
    public SkuTitleObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity, MediatorLiveData result, LiveData skuTitleLiveData, LiveData isPurchasedLiveData, String sku) {
        this.activity = telaDesbloquearRecursosActivity;
        this.result = result;
        this.skuTitleLiveData = skuTitleLiveData;
        this.isPurchasedLiveData = isPurchasedLiveData;
        this.sku = sku;
    }
}
