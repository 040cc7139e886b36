package app.auth.flow;

import android.util.Log;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import app.cartao.util.AppState;
import app.viewmodel.BillingViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

/**
 * Copies the no-ads flag into the purchase store, when a view model exists, and always into
 * AppState.offline.
 */
public final class NoAdsObserver implements Observer {
    public final TelaDesbloquearRecursosActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity = this.activity;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(telaDesbloquearRecursosActivity, "this$0");
        BillingViewModel billingViewModel = telaDesbloquearRecursosActivity.viewModel;
        // If viewModel is null, the store update is skipped while AppState is still written.
        if (billingViewModel != null) {
            // A null emission throws here.
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            billingViewModel.billingRepository.signatureDao.setNoAds(bool.booleanValue());
        }
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        AppState.offline = bool.booleanValue();
        // Logged under the same "tagads" tag as the monthly-premium observer.
        Log.d("tagads", Intrinsics.stringPlus("isNoAds?.observe=", bool));
    }

    public NoAdsObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity) {
        this.activity = telaDesbloquearRecursosActivity;
    }
}
