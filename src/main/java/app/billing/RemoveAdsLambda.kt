/*
 * Worked cases: (false, false, true) gives true, and only (false, false, false) gives false.
 */
package app.billing

/**
 * combine transform of BillingRepository.removeAds.
 */
class RemoveAdsLambda : suspend (Boolean, Boolean, Boolean) -> Boolean {

    // True when any one of the three flags is set. Nothing suspends.
    override suspend fun invoke(noAds: Boolean, premiumMonthly: Boolean, premiumYearly: Boolean): Boolean {
        return premiumMonthly || premiumYearly || noAds
    }
}
