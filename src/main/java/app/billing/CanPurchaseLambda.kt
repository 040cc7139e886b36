package app.billing

/**
 * combine transform of BillingRepository.canPurchase: true only when both flags are set.
 */
class CanPurchaseLambda : suspend (Boolean, Boolean) -> Boolean {

    override suspend fun invoke(first: Boolean, second: Boolean): Boolean {
        return first && second
    }
}
