package app.auth.flow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observes the purchased flag and recomputes the subtitle on every change. SkuTitleObserver runs
 * the same update, so a change in the title or in the purchase state both refresh the subtitle.
 */
public final class PurchasedObserver implements Observer {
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
        // The emitted Boolean is not passed on. setSubtitleWithLink gets both LiveData sources and
        // the result target.
        Boolean bool = (Boolean) obj;
        // All captured references are checked on every change, and a null throws before any
        // update.
        Intrinsics.checkNotNullParameter(telaDesbloquearRecursosActivity, "this$0");
        Intrinsics.checkNotNullParameter(mediatorLiveData, "$result");
        Intrinsics.checkNotNullParameter(liveData, "$skuTitleLiveData");
        Intrinsics.checkNotNullParameter(liveData2, "$isPurchasedLiveData");
        Intrinsics.checkNotNullParameter(str, "$sku");
        telaDesbloquearRecursosActivity.setSubtitleWithLink(mediatorLiveData, liveData, liveData2, str);
    }

    public PurchasedObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity, MediatorLiveData mediatorLiveData, LiveData liveData, LiveData liveData2, String str) {
        this.activity = telaDesbloquearRecursosActivity;
        this.result = mediatorLiveData;
        this.skuTitleLiveData = liveData;
        this.isPurchasedLiveData = liveData2;
        this.sku = str;
    }
}
