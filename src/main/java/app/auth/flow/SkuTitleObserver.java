package app.auth.flow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observes the SKU title LiveData and recomputes the subtitle on every change. PurchasedObserver
 * does the same for the purchased flag, so a change in either source runs the identical update.
 */
public final class SkuTitleObserver implements Observer {
    public final TelaDesbloquearRecursosActivity activity;
    public final MediatorLiveData result;
    public final LiveData skuTitleLiveData;
    public final LiveData isPurchasedLiveData;
    public final String sku;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity = this.activity;
        MediatorLiveData mediatorLiveData = this.result;
        LiveData liveData = this.skuTitleLiveData;
        LiveData liveData2 = this.isPurchasedLiveData;
        String str = this.sku;
        // The emitted title is not passed on. setSubtitleWithLink receives both LiveData sources
        // and the result target instead.
        String str2 = (String) obj;
        // Each captured reference is checked on every change, and any null throws before the
        // subtitle is touched.
        Intrinsics.checkNotNullParameter(telaDesbloquearRecursosActivity, "this$0");
        Intrinsics.checkNotNullParameter(mediatorLiveData, "$result");
        Intrinsics.checkNotNullParameter(liveData, "$skuTitleLiveData");
        Intrinsics.checkNotNullParameter(liveData2, "$isPurchasedLiveData");
        Intrinsics.checkNotNullParameter(str, "$sku");
        telaDesbloquearRecursosActivity.setSubtitleWithLink(mediatorLiveData, liveData, liveData2, str);
    }

    public SkuTitleObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity, MediatorLiveData mediatorLiveData, LiveData liveData, LiveData liveData2, String str) {
        this.activity = telaDesbloquearRecursosActivity;
        this.result = mediatorLiveData;
        this.skuTitleLiveData = liveData;
        this.isPurchasedLiveData = liveData2;
        this.sku = str;
    }
}
