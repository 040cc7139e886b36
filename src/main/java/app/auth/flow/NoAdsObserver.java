/*
 * Mirrors the no-ads purchase flag. Each emitted value is saved through the billing repository's
 * signature store when the view model exists, then copied into the global AppState.offline flag
 * and logged.
 */
package app.auth.flow;

import android.util.Log;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import app.cartao.util.AppState;
import app.viewmodel.BillingViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class NoAdsObserver implements Observer {
    public final TelaDesbloquearRecursosActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity = this.activity;
        Boolean noAds = (Boolean) value;
        Intrinsics.checkNotNullParameter(telaDesbloquearRecursosActivity, "this$0");
        BillingViewModel billingViewModel = telaDesbloquearRecursosActivity.viewModel;
        // A null view model skips only the save. The global flag and the log line still update.
        if (billingViewModel != null) {
            Intrinsics.checkNotNullExpressionValue(noAds, "it");
            billingViewModel.billingRepository.signatureDao.setNoAds(noAds.booleanValue());
        }
        // Throws on a null emission before the value is unboxed below.
        Intrinsics.checkNotNullExpressionValue(noAds, "it");
        // The global flag takes the value even when nothing was stored, so code reading
        // AppState.offline sees it at once.
        AppState.offline = noAds.booleanValue();
        Log.d("tagads", Intrinsics.stringPlus("isNoAds?.observe=", noAds));
    }

    public NoAdsObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity) {
        this.activity = telaDesbloquearRecursosActivity;
    }
}
