package app.billing;

import com.lanrarix.billing.BillingDataSource;

import app.cartao.util.AppState;
import app.dao.UserSignatureDao;
import app.model.UserSignature;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class BillingRepository {
    public static final Companion Companion = new Companion(null);
    public static final String className;

    // Simple name of this class, resolved the same way as Kotlin's KClass.simpleName
    static {
        String resolvedName = null;
        Class jClass = ((j.o.c.d) Reflection.getOrCreateKotlinClass(BillingRepository.class)).a_4;
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        boolean anonymousClass = jClass.isAnonymousClass();
        // Anonymous classes end with a null className, because resolvedName is still null when
        // they reach the else branch.
        String name = "Array";
        if (!anonymousClass) {
            if (jClass.isLocalClass()) {
                name = jClass.getSimpleName();
                Method enclosingMethod = jClass.getEnclosingMethod();
                String prefix;
                if (enclosingMethod != null) {
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    prefix = enclosingMethod.getName() + "$";
                    resolvedName = j.u.d.m(name, prefix, null, 2);
                } else {
                    Constructor enclosingConstructor = jClass.getEnclosingConstructor();
                    if (enclosingConstructor != null) {
                        Intrinsics.checkNotNullExpressionValue(name, "name");
                        prefix = enclosingConstructor.getName() + "$";
                        resolvedName = j.u.d.m(name, prefix, null, 2);
                    }
                }
                // Used when neither an enclosing method nor an enclosing constructor gave a name.
                // A -1 index keeps the whole simple name; otherwise the text after that '$' is
                // kept.
                if (resolvedName == null) {
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    Intrinsics.checkNotNullParameter(name, "$this$substringAfter");
                    Intrinsics.checkNotNullParameter(name, "missingDelimiterValue");
                    int delimiterIndex = j.u.d.e(name, '$', 0, false, 6);
                    if (delimiterIndex != -1) {
                        delimiterIndex++;
                        name = name.substring(delimiterIndex, name.length());
                        Intrinsics.checkNotNullExpressionValue(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    }
                } else {
                    name = resolvedName;
                }
            } else if (!jClass.isArray()) {
                // Non-array classes are first looked up by full Java name in j.o.c.d.f.
                // getSimpleName is used only when that lookup returns null.
                name = j.o.c.d.f.get(jClass.getName());
                if (name == null) {
                    name = jClass.getSimpleName();
                }
            } else {
                // Object arrays, and primitive arrays whose component has no entry in j.o.c.d.f,
                // keep the default name "Array".
                Class componentType = jClass.getComponentType();
                Intrinsics.checkNotNullExpressionValue(componentType, "componentType");
                if (componentType.isPrimitive()) {
                    String primitiveName = j.o.c.d.f.get(componentType.getName());
                    if (primitiveName != null) {
                        resolvedName = g.a.b.a.a.h(primitiveName, "Array");
                    }
                }
                if (resolvedName != null) {
                    name = resolvedName;
                }
            }
        } else {
            name = resolvedName;
        }
        className = name;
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
     * with defaultScope, to g.d.b.c.a.w1.
     */
    public BillingRepository(BillingDataSource billingDataSource, UserSignatureDao userSignatureDao, CoroutineScope defaultScope) {
        Intrinsics.checkNotNullParameter(billingDataSource, "billingDataSource");
        Intrinsics.checkNotNullParameter(userSignatureDao, "userSignatureDao");
        Intrinsics.checkNotNullParameter(defaultScope, "defaultScope");
        this.billingSource = billingDataSource;
        this.signatureDao = userSignatureDao;
        this.defaultScope = defaultScope;
        this.updates = k.a.b2.x.a(0, 0, null, 7);
        g.d.b.c.a.w1(defaultScope, null, null, new PostOnNewPurchaseFunction(this, null), 3, null);
    }

    /**
     * A missing stored signature leaves AppState unchanged. noAds goes to AppState.offline, and
     * either premium flag sets AppState.loading. validateCache must be non-null, or getTime
     * throws.
     */
    public static final void syncSignature(BillingRepository billingRepository) {
        UserSignature signature = billingRepository.signatureDao.loadSignature();
        if (signature != null) {
            AppState.offline = signature.noAds;
            AppState.loading = signature.isPremiumYearly || signature.isPremiumMonthly;
            AppState.timestamp = signature.validateCache.getTime();
        }
    }

    /**
     * sku must already be a key of skuStateMap. An unknown sku fails the checkNotNull below
     * instead of yielding an empty flow.
     */
    public final Flow<Boolean> observeSku(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        BillingDataSource billingDataSource = this.billingSource;
        Objects.requireNonNull(billingDataSource);
        Intrinsics.checkNotNullParameter(sku, "sku");
        Object obj = billingDataSource.skuStateMap.get(sku);
        Intrinsics.checkNotNull(obj);
        return new PurchasedFlow((k.a.b2.s) obj);
    }
}
