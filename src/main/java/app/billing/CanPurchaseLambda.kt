/*
 * Pure boolean test with no suspension point: (true, false) yields true, while any call with
 * second set to true yields false.
 */
package app.billing

/**
 * combine transform of BillingRepository.canPurchase: true when the item can be bought and
 * nothing that removes ads (second) is owned yet.
 */
class CanPurchaseLambda : suspend (Boolean, Boolean) -> Boolean {

    override suspend fun invoke(first: Boolean, second: Boolean): Boolean {
        return first && !second
    }
}
