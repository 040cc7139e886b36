/*
 * Resets and then refreshes the stored purchase flags that decide whether ads are shown. Invoking
 * the task makes sure a UserSignature row exists, clears both premium flags, and then collects
 * three purchase state flows from the billing repository, one per SKU. A collector writes each
 * emitted Boolean through the user signature DAO and then launches a reload of the signature and
 * the ads check on the main thread. The call suspends until all three collections end.
 */
package app.ads.ui

import android.content.ContentValues
import android.util.Base64
import android.util.Log
import com.lanrarix.controles.AdsComponent
import app.cartao.util.AppState
import app.db.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class VerifyAdsTask(
    private val adsComponent: AdsComponent
) {

    suspend operator fun invoke() {

        // A null stored signature means no row exists yet.
        var userSignature =
            AdsComponent.accessUserSignatureDao(adsComponent).loadSignature()

        // no stored signature yet: save one with every flag turned off
        if(userSignature == null)
        {
            // The row is written through a DatabaseManager opened with the DAO's context rather
            // than through the DAO itself; open must run before helper is read, and close follows
            // the insert.
            var databaseManager = DatabaseManager(AdsComponent.accessUserSignatureDao(adsComponent).context)
            databaseManager.open()
            var values = ContentValues()
            // Every column is stored as the Base64 text of a string, so the three flags start as
            // the encoding of "false" and validateCache holds the encoded validUntilMillis value.
            values.put("noAds", Base64.encodeToString("false".toByteArray(), Base64.DEFAULT))
            values.put("isPremiumMonthly", Base64.encodeToString("false".toByteArray(), Base64.DEFAULT))
            values.put("isPremiumYearly", Base64.encodeToString("false".toByteArray(), Base64.DEFAULT))
            values.put("validateCache", Base64.encodeToString(AdsComponent.accessUserSignatureDao(adsComponent).validUntilMillis().toByteArray(), Base64.DEFAULT))
            var db = databaseManager.helper.writableDatabase
            db.insert("UserSignature", null, values)

            databaseManager.close()
        }

        // Both premium flags are cleared on every run, whether or not a row already existed, so
        // they stay false until a collector below receives a true value.
        AdsComponent.accessUserSignatureDao(adsComponent).setPremiumMonthly(false)
        AdsComponent.accessUserSignatureDao(adsComponent).setPremiumYearly(false)


        Log.d("tagads", "cache invalido, deu reset")

        // If there is no application or billing repository, this step is skipped. The purchase
        // state flows never complete, so each SKU is collected in its own coroutine: all three are
        // checked.
        coroutineScope {
        launch {
        AppState.application?.appContainer?.purchaseRepository
            ?.observeSku("remover_publicidade")
            ?.collect(
                NoAdsCollector(
                    adsComponent
                    ))
        }

        launch {
        AppState.application?.appContainer?.purchaseRepository
            ?.observeSku("premium_month_subs")
            ?.collect(
                PremiumMonthlyCollector(
                adsComponent
                ))
        }


        launch {
        AppState.application?.appContainer?.purchaseRepository
            ?.observeSku("premium_yearly_subs")
            ?.collect (
                PremiumYearlyCollector(
                    adsComponent
                ))
        }
        }
    }


    @Suppress("SpellCheckingInspection")
    private class NoAdsCollector(
        private val adsComponent: AdsComponent
    ): FlowCollector<Boolean>{

        /**
         * Copies the no-ads state into both AppState.offline and the DAO, then reloads in a
         * GlobalScope coroutine, so the main-thread work does not hold up the collection.
         */
        override suspend fun emit(value: Boolean) {
            Log.d("tagads", "isNoAds()?.collect = " + value)
            AppState.offline = value

            AdsComponent
                .accessUserSignatureDao(adsComponent)
                .setNoAds(value)

            GlobalScope.launch(Dispatchers.Main){
                AdsComponent.reloadSignatureAndVerifyIfShowAds(adsComponent)
            }
        }
    }

    @Suppress("SpellCheckingInspection")
    private class PremiumMonthlyCollector(
        private val adsComponent: AdsComponent
    ): FlowCollector<Boolean>{


        override suspend fun emit(value: Boolean) {
            Log.d("tagads", "isPremiumMonthly()?.collect = " + value)

            // Only a true value also sets AppState.loading; a false value clears the monthly flag
            // and leaves AppState.loading unchanged.
            if(value)
            {
                AppState.loading = value

                AdsComponent
                    .accessUserSignatureDao(adsComponent)
                    .setPremiumMonthly(value)
            }
            else{
                AdsComponent
                    .accessUserSignatureDao(adsComponent)
                    .setPremiumMonthly(false)
            }

            GlobalScope.launch(Dispatchers.Main){
                AdsComponent.reloadSignatureAndVerifyIfShowAds(adsComponent)
            }
        }


    }



    @Suppress("SpellCheckingInspection")
    private class PremiumYearlyCollector(
        private val adsComponent: AdsComponent
    ): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            Log.d("tagads", "isPremiumYearly()?.collect = " + value)

            // Handles the yearly flag the same way as the monthly collector: true also sets
            // AppState.loading, and false only clears the stored flag.
            if(value)
            {
                AppState.loading = value

                AdsComponent
                    .accessUserSignatureDao(adsComponent)
                    .setPremiumYearly(value)
            }
            else{
                AdsComponent
                    .accessUserSignatureDao(adsComponent)
                    .setPremiumYearly(false)
            }

            // Each emission starts its own reload, so several quick emissions each trigger a
            // separate check on the main thread.
            GlobalScope.launch(Dispatchers.Main){
                AdsComponent.reloadSignatureAndVerifyIfShowAds(adsComponent)
            }
        }
    }

}
