/*
 * Exposes a BillingRepository to the UI and turns each product id's billing state into LiveData.
 * SkuUiState looks up the product's MutableStateFlow in the repository's billing source and wraps
 * it three times, as title, description and price flows, each converted with asLiveData. A price
 * unit string is attached only when the lowercased id contains "sub". The nested factory builds
 * the ViewModel with its repository.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrarix.R;
import com.lanrarix.billing.BillingDataSource;

import app.billing.BillingRepository;
import app.billing.SkuDescriptionFlow;
import app.billing.SkuPriceFlow;
import app.billing.SkuTitleFlow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class BillingViewModel extends ViewModel {

    /**
     * Set once by the factory.
     */
    public final BillingRepository billingRepository;

    public BillingViewModel(BillingRepository billingRepository) {
        super();
        this.billingRepository = billingRepository;
    }

    /**
     * A new SkuUiState is built for each product id; it reads billingSource from the repository
     * passed to it, not from a ViewModel instance.
     */
    public static final class SkuUiState {
        public final String sku;
        public final Context context;
        public final String removeAdsText;
        public final String priceUnit;
        public final LiveData<String> title;
        public final LiveData<String> description;

        public final LiveData<String> price;

        public SkuUiState(
                Context context, String sku, BillingRepository billingRepository) {
            this.context = context;
            this.sku = sku;
            BillingDataSource billingSource = billingRepository.billingSource;
            Object skuObject1 = billingSource.skuFlows.get(sku);
            // The id must already be a key in skuFlows; otherwise checkNotNull throws and the
            // state is never built.
            Intrinsics.checkNotNull(skuObject1);
            MutableStateFlow flow1 = (MutableStateFlow) skuObject1;
            // asLiveData collects the wrapped flow only while the LiveData has active observers,
            // so the title updates as the state flow emits.
            this.title = FlowLiveDataConversions.asLiveData(new SkuTitleFlow(flow1));
            BillingDataSource billingSource2 = billingRepository.billingSource;
            Object skuObject2 = billingSource2.skuFlows.get(sku);
            Intrinsics.checkNotNull(skuObject2);
            MutableStateFlow flow2 = (MutableStateFlow) skuObject2;
            this.description =
                    FlowLiveDataConversions.asLiveData(new SkuDescriptionFlow(flow2));
            Locale locale = Locale.getDefault();
            String skuLower = sku.toLowerCase(locale);
            // The lowercase form of the id is searched for "sub" case-sensitively from index 0.
            // For example, "premium_SUB_month" becomes "premium_sub_month" and matches, while
            // "remove_ads" does not.
            boolean isSubscription = StringsKt.indexOf(skuLower, "sub", 0, false) >= 0;
            String unit = null;
            if (isSubscription) {
                unit = context.getString(R.string.mes2);
            }
            // priceUnit stays null for every sku where isSubscription is false.
            this.priceUnit = unit;

            // priceUnit must be assigned before this block because SkuPriceFlow receives it; moving
            // this above would not compile.
            BillingDataSource billingSource3 = billingRepository.billingSource;
            Object skuObject3 = billingSource3.skuFlows.get(sku);
            Intrinsics.checkNotNull(skuObject3);
            MutableStateFlow flow3 = (MutableStateFlow) skuObject3;
            this.price =
                    FlowLiveDataConversions.asLiveData(new SkuPriceFlow(flow3, priceUnit, billingSource3));
            // The text is resolved from the context once, at construction.
            String string = context.getString(R.string.remover_anuncio);
            this.removeAdsText = string;
        }
    }

    /** Factory for BillingViewModel that takes BillingRepository as a dependency */
    public static final class BillingViewModelFactory implements ViewModelProvider.Factory {
        public final BillingRepository billingRepository;

        public BillingViewModelFactory(BillingRepository billingRepository) {
            this.billingRepository = billingRepository;
        }

        //noinspection unchecked
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // The check passes for BillingViewModel and for any of its supertypes, so a request
            // for ViewModel.class also returns a BillingViewModel.
            if (modelClass.isAssignableFrom(BillingViewModel.class)) {
                return (T) new BillingViewModel(billingRepository);
            }
            // Any other requested class fails here instead of returning null.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    static {
        Intrinsics.stringPlus("Billing:", BillingViewModel.class.getSimpleName());
    }
}
