/*
 * Value object for a user's subscription state: an id, flags for no-ads, monthly premium and
 * yearly premium, and a cache validity date. Every field except id is final, and equals, hashCode
 * and toString cover all five.
 */
package app.model;

import app.util.helpers.StringHelpersKt;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class UserSignature {

    public UserSignature(
            int idSignature,
            boolean hasNoAds,
            boolean isPremiumMonthly,
            boolean isPremiumYearly,
            Date validateCache) {
        // validateCache must be non-null, because hashCode calls validateCache.hashCode()
        // directly.
        Intrinsics.checkNotNullParameter(validateCache, "validateCache");
        id = idSignature;
        noAds = hasNoAds;
        this.isPremiumMonthly = isPremiumMonthly;
        this.isPremiumYearly = isPremiumYearly;
        this.validateCache = validateCache;
    }

    /**
     * Mutable yet part of equals and hashCode, so changing it while the object sits in a hash set
     * or map leaves it under its old hash.
     */
    public int id;

    public final boolean noAds;
    public final boolean isPremiumMonthly;
    public final boolean isPremiumYearly;
    public final Date validateCache;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UserSignature)) {
            return false;
        }

        if (this.id != ((UserSignature) object).id) {
            return false;
        }
        if (this.noAds != ((UserSignature) object).noAds) {
            return false;
        }
        if (this.isPremiumMonthly != ((UserSignature) object).isPremiumMonthly) {
            return false;
        }
        if (this.isPremiumYearly != ((UserSignature) object).isPremiumYearly) {
            return false;
        }
        // Date equality compares millisecond timestamps.
        if (!Intrinsics.areEqual((Object) this.validateCache, (Object) ((UserSignature) object).validateCache)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = id;
        // Booleans add 1 or 0, e.g. id 3 with noAds true and both premium flags false gives
        // ((3*31+1)*31+0)*31+0 = 90334 before the date term is added.
        hashCode = hashCode * 31 + (noAds ? 1 : 0);
        hashCode = hashCode * 31 + (isPremiumMonthly ? 1 : 0);
        hashCode = hashCode * 31 + (isPremiumYearly ? 1 : 0);
        hashCode = hashCode * 31 + validateCache.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return StringHelpersKt.newBuilderFrom("UserSignature(id=").append(id).append(", noAds=").append(noAds).append(", isPremiumMonthly=").append(isPremiumMonthly).append(", isPremiumYearly=").append(isPremiumYearly).append(", validateCache=").append(validateCache).append(')').toString();
    }

}
