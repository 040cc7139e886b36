/*
 * Click handler that starts a purchase of the SKU held in the bound UI state. The host is cast to
 * UnlockResourcesBindingImpl: its model supplies the SKU and its activity supplies the
 * BillingViewModel, whose BillingRepository billing source launches the flow. Nothing happens
 * unless both model and activity are set and the activity has a view model.
 */
package app.ui.premium.sku;

import android.view.View;

import app.billing.BillingRepository;
import app.ui.binding.DesbloquearRecursosBaseBinding;
import app.ui.binding.UnlockResourcesBindingImpl;
import app.viewmodel.BillingViewModel;

import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SkuClickListener implements View.OnClickListener {
    public final PremiumHost host;

    public interface PremiumHost {
    }

    public SkuClickListener(PremiumHost premiumHost, int sourceId) {
        this.host = premiumHost;
    }

    @Override
    public void onClick(View view) {
        // The host must be that binding class; any other PremiumHost implementation throws
        // ClassCastException here.
        DesbloquearRecursosBaseBinding desbloquearRecursosBaseBinding = (UnlockResourcesBindingImpl) this.host;
        BillingViewModel.SkuUiState skuUiState = desbloquearRecursosBaseBinding.model;
        TelaDesbloquearRecursosActivity telaDesbloquearRecursosActivity = desbloquearRecursosBaseBinding.activity;
        boolean hasModel = false;
        boolean hasActivity = telaDesbloquearRecursosActivity != null;
        if (skuUiState != null) {
            hasModel = true;
        }
        // Both must be set before either is dereferenced; a click before binding fills them does
        // nothing.
        if (hasActivity && hasModel) {
            String sku = skuUiState.sku;
            Objects.requireNonNull(telaDesbloquearRecursosActivity);
            Intrinsics.checkNotNullParameter(sku, "sku");
            BillingViewModel billingViewModel = telaDesbloquearRecursosActivity.viewModel;
            if (billingViewModel != null) {
                BillingRepository billingRepository = billingViewModel.billingRepository;
                // The monthly and yearly plans each pass the other plan along; any other sku passes none
                String otherSku = "premium_month_subs";
                if (Intrinsics.areEqual(sku, "premium_month_subs")) {
                    otherSku = "premium_yearly_subs";
                } else if (!Intrinsics.areEqual(sku, "premium_yearly_subs")) {
                    otherSku = null;
                }
                // Uses the one-sku overload when there is no paired plan and the two-sku overload
                // otherwise.
                if (otherSku == null) {
                    billingRepository.billingSource.launchBillingFlow(telaDesbloquearRecursosActivity, sku);
                } else {
                    billingRepository.billingSource.launchBillingFlow(telaDesbloquearRecursosActivity, sku, otherSku);
                }
            }
        }
    }
}
