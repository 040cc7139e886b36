/*
 * Writes purchase state to the UserSignature table when at least one of three ownership flags is
 * true. invoke opens a new DatabaseManager on the DAO's context and fills ContentValues with the
 * Base64 text of each flag and of validUntilMillis. It then runs the update, closes the manager
 * and returns true. With every flag false it opens nothing and returns false.
 */
package app.billing

import android.content.ContentValues
import android.util.Base64
import app.db.DatabaseManager
import app.dao.UserSignatureDao

/**
 * combine transform of BillingRepository.verifyPurchasesAndUpdateDB: stores the three purchase
 * flags in UserSignature.
 */
class VerifyPurchasesLambda(val repository: BillingRepository) : suspend (Boolean, Boolean, Boolean) -> Boolean {

    override suspend fun invoke(hasNoAds: Boolean, isPremiumMonthly: Boolean, isPremiumYearly: Boolean): Boolean {
        val noAds = hasNoAds
        val premiumMonthly = isPremiumMonthly
        val premiumYearly = isPremiumYearly
        // With all three flags false nothing is written, and the stored row keeps its previous
        // values.
        if (premiumMonthly || premiumYearly || noAds) {
            // The repository is used only to reach signatureDao, whose context and
            // validUntilMillis feed this write.
            val userSignatureDao: UserSignatureDao = this.repository.signatureDao
            val databaseManager = DatabaseManager(userSignatureDao.context)
            // open must come before helper is used, and close follows the update below.
            databaseManager.open()
            val contentValues = ContentValues()
            // Each value is stored as Base64 of its UTF-8 text, so readers must decode before
            // comparing. With flag 0, "true" becomes "dHJ1ZQ==\n" and "false" becomes
            // "ZmFsc2U=\n".
            val noAdsValue = noAds.toString()
            val bytes = noAdsValue.toByteArray(Charsets.UTF_8)
            contentValues.put("noAds", Base64.encodeToString(bytes, 0))
            val monthlyValue = premiumMonthly.toString()
            val bytes2 = monthlyValue.toByteArray(Charsets.UTF_8)
            contentValues.put("isPremiumMonthly", Base64.encodeToString(bytes2, 0))
            val yearlyValue = premiumYearly.toString()
            val bytes3 = yearlyValue.toByteArray(Charsets.UTF_8)
            contentValues.put("isPremiumYearly", Base64.encodeToString(bytes3, 0))
            // validateCache holds the string from validUntilMillis, encoded the same way as the
            // flags.
            val validUntilMillis = userSignatureDao.validUntilMillis()
            val bytes4 = validUntilMillis.toByteArray(Charsets.UTF_8)
            contentValues.put("validateCache", Base64.encodeToString(bytes4, 0))
            // The null where clause updates every row of UserSignature, not just one.
            databaseManager.helper.writableDatabase.update("UserSignature", contentValues, null, null)
            databaseManager.close()
            // true signals that a write happened; it does not report how many rows changed.
            return true
        }
        // false means only that all three flags were false.
        return false
    }
}
