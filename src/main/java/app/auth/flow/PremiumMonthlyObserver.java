/*
 * Mirrors the monthly premium subscription flag. Each value is saved through the billing
 * repository's signature store, copied into AppState.loading, then the repository is asked to sync
 * the signature, and finally the value is logged. The save and the sync run only when the view
 * model exists; the global flag and the log line update either way.
 */
package app.auth.flow;

import android.util.Log;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import app.billing.BillingRepository;
import app.cartao.util.AppState;
import app.viewmodel.BillingViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class PremiumMonthlyObserver implements Observer {
    public final TelaDesbloquearRecursosActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity = this.activity;
        Boolean premiumMonthly = (Boolean) value;
        Intrinsics.checkNotNullParameter(telaDesbloquearRecursosActivity, "this$0");
        BillingViewModel billingViewModel = telaDesbloquearRecursosActivity.viewModel;
        if (billingViewModel != null) {
            // Throws on a null emission before the value is unboxed for the save.
            Intrinsics.checkNotNullExpressionValue(premiumMonthly, "it");
            billingViewModel.billingRepository.signatureDao.setPremiumMonthly(premiumMonthly.booleanValue());
        }
        Intrinsics.checkNotNullExpressionValue(premiumMonthly, "it");
        // PremiumYearlyObserver writes the same AppState.loading field; it is then read back from
        // the stored row, which keeps both plans, so one plan's false does not hide the other.
        AppState.loading = premiumMonthly.booleanValue();
        // The sync runs after the save in the same call, so it follows the monthly value just
        // written.
        if (billingViewModel != null) {
            BillingRepository.syncSignature(billingViewModel.billingRepository);
        }
        Log.d("tagads", Intrinsics.stringPlus("isPremiumMonthly?.observe=", premiumMonthly));
    }

    public PremiumMonthlyObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity) {
        this.activity = telaDesbloquearRecursosActivity;
    }
}
