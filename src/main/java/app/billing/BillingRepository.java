/*
 * Repository over a BillingDataSource and a UserSignatureDao that launches a
 * PostOnNewPurchaseFunction coroutine in the given scope when it is built, and exposes purchase
 * state per SKU as flows. syncSignature copies the stored signature's flags and cache time into
 * static AppState fields. observeSku wraps the state flow the data source keeps for a SKU in a
 * PurchasedFlow.
 */
package app.billing;

import com.lanrarix.billing.BillingDataSource;

import app.cartao.util.AppState;
import app.dao.UserSignatureDao;
import app.model.UserSignature;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class BillingRepository {
    public static final Companion Companion = new Companion(null);
    public static final String className;

    // Simple name of this class, as Kotlin's KClass.simpleName gives it
    static {
        className = Reflection.getOrCreateKotlinClass(BillingRepository.class).getSimpleName();
    }

    public static final String[] ADS_SKUS = {"remover_publicidade"};
    public static final String[] SUBSCRIPTION_SKUS = {"premium_month_subs", "premium_yearly_subs"};
    public final BillingDataSource billingSource;
    public final CoroutineScope defaultScope;
    public final UserSignatureDao signatureDao;
    public final MutableSharedFlow<Integer> updates;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Construction already hands a PostOnNewPurchaseFunction bound to this repository, together
     * with defaultScope, to launch.
     */
    public BillingRepository(BillingDataSource billingDataSource, UserSignatureDao userSignatureDao, CoroutineScope defaultScope) {
        Intrinsics.checkNotNullParameter(billingDataSource, "billingDataSource");
        Intrinsics.checkNotNullParameter(userSignatureDao, "userSignatureDao");
        Intrinsics.checkNotNullParameter(defaultScope, "defaultScope");
        this.billingSource = billingDataSource;
        this.signatureDao = userSignatureDao;
        this.defaultScope = defaultScope;
        // No replay and no extra buffer, with SUSPEND overflow: an emit waits until every current
        // collector has taken the value, and an emit with no collectors is dropped.
        this.updates = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        // The launch comes last, after every field is set, so the coroutine sees a fully
        // initialized repository.
        BuildersKt.launch(defaultScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PostOnNewPurchaseFunction(this));
    }

    /**
     * A null signature leaves AppState untouched; otherwise offline takes noAds, loading is true
     * when either premium flag is, and timestamp takes the getTime value of validateCache.
     */
    public static final void syncSignature(BillingRepository billingRepository) {
        UserSignature signature = billingRepository.signatureDao.loadSignature();
        if (signature != null) {
            AppState.offline = signature.noAds;
            AppState.loading = signature.isPremiumYearly || signature.isPremiumMonthly;
            AppState.timestamp = signature.validateCache.getTime();
        }
    }

    public final Flow<Boolean> observeSku(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        BillingDataSource billingDataSource = this.billingSource;
        Objects.requireNonNull(billingDataSource);
        Intrinsics.checkNotNullParameter(sku, "sku");
        Object obj = billingDataSource.skuStateMap.get(sku);
        // Throws when the data source has no entry for sku, so only SKUs it was set up with can be
        // observed.
        Intrinsics.checkNotNull(obj);
        // The raw map value is cast to MutableStateFlow and wrapped so callers receive the Flow of
        // Boolean.
        return new PurchasedFlow((MutableStateFlow) obj);
    }
}
