/*
 * Reacts to each premium-yearly ownership value from an observed LiveData. With a BillingViewModel
 * the steps run in order: setPremiumYearly on signatureDao, then the write to AppState.loading,
 * then BillingRepository.syncSignature, so syncSignature always runs after both writes.
 */
package app.auth.flow;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import app.billing.BillingRepository;
import app.cartao.util.AppState;
import app.viewmodel.BillingViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

/**
 * Copies the premium-owned flag into the purchase store, when a view model exists, and always into
 * AppState.loading.
 */
public final class PremiumYearlyObserver implements Observer {
    public final TelaDesbloquearRecursosActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity = this.activity;
        Boolean premiumYearly = (Boolean) value;
        Intrinsics.checkNotNullParameter(telaDesbloquearRecursosActivity, "this$0");
        // Read once, so both null tests below see the same reference even if the field changes in
        // the meantime.
        BillingViewModel billingViewModel = telaDesbloquearRecursosActivity.viewModel;
        // If viewModel is null, only AppState is updated.
        if (billingViewModel != null) {
            Intrinsics.checkNotNullExpressionValue(premiumYearly, "it");
            billingViewModel.billingRepository.signatureDao.setPremiumYearly(premiumYearly.booleanValue());
        }
        // Checked again because the earlier check ran only inside the view-model branch. A null
        // value throws here in either case.
        Intrinsics.checkNotNullExpressionValue(premiumYearly, "it");
        // PremiumMonthlyObserver writes the same field; the stored row, which keeps both plans, decides it.
        AppState.loading = premiumYearly.booleanValue();
        if (billingViewModel != null) {
            BillingRepository.syncSignature(billingViewModel.billingRepository);
        }
    }

    public PremiumYearlyObserver(TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity) {
        this.activity = telaDesbloquearRecursosActivity;
    }
}
