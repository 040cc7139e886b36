package app.ads.ui

import android.content.ContentValues
import android.util.Base64
import android.util.Log
import com.lanrarix.controles.AdsComponent
import app.cartao.util.AppState
import app.db.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class VerifyAdsTask(
    private val adsComponent: AdsComponent
) {

    suspend operator fun invoke() {

        // A stored signature of zero or less means no row exists yet.
        var userSignature =
            adsComponent.getUserSignatureDaoOf().recuperarSignature()

        // no stored signature yet: save one with every flag turned off
        if(userSignature <= 0)
        {
            var obj = DatabaseManager(adsComponent.getUserSignatureDaoOf().context)
            obj.open()
            var array = ContentValues()
            // Each flag is saved as the Base64 of the text "false". Base64.DEFAULT adds a trailing
            // line break, so readers must decode the value rather than compare it as a plain
            // string.
            array.put("noAds", Base64.encodeToString("false".toByteArray(), Base64.DEFAULT))
            array.put("isPremiumMonthly", Base64.encodeToString("false".toByteArray(), Base64.DEFAULT))
            array.put("isPremiumYearly", Base64.encodeToString("false".toByteArray(), Base64.DEFAULT))
            array.put("validateCache", Base64.encodeToString(adsComponent.getUserSignatureDaoOf().getValidUntil().toByteArray(), Base64.DEFAULT))
            var db = obj.dbHelper.writableDatabase
            db.insert("UserSignature", null, array)

            obj.close()
        }

        // Both subscription flags are cleared first, so only a fresh true from billing turns them
        // back on. The no-ads flag is not reset here.
        adsComponent.getUserSignatureDaoOf().setIsPremiumMonthly(false)
        adsComponent.getUserSignatureDaoOf().setIsPremiumYearly(false)


        Log.d("tagads", "cache invalido, deu reset")

        // If there is no application or billing manager, this step is skipped. collect suspends
        // until the flow completes, so the monthly subscription is only observed after this flow
        // ends.
        AppState.application?.appContainer?.billingManager
            ?.observeSku("remover_publicidade")
            ?.collect(
                NoAdsCollector(
                    adsComponent
                    ))

        AppState.application?.appContainer?.billingManager
            ?.observeSku("premium_month_subs")
            ?.collect(
                PremiumMonthlyCollector(
                adsComponent
                ))


        AppState.application?.appContainer?.billingManager
            ?.observeSku("premium_yearly_subs")
            ?.collect (
                PremiumYearlyCollector(
                    adsComponent
                ))
    }


    @Suppress("SpellCheckingInspection")
    private class NoAdsCollector(
        private val adsComponent: AdsComponent
    ): FlowCollector<Boolean>{

        override suspend fun emit(value: Boolean) {
            Log.d("tagads", "isNoAds()?.collect = " + value)
            AppState.offline = value

            adsComponent
                .getUserSignatureDaoOf()
                .setIsNoAds(value)

            // The reload runs on the main thread in its own coroutine, so emit returns without
            // waiting for it.
            GlobalScope.launch(Dispatchers.Main){
                adsComponent.reloadSignatureAndVerify()
            }
        }
    }

    @Suppress("SpellCheckingInspection")
    private class PremiumMonthlyCollector(
        private val adsComponent: AdsComponent
    ): FlowCollector<Boolean>{


        override suspend fun emit(value: Boolean) {
            Log.d("tagads", "isPremiumMonthly()?.collect = " + value)

            // Only true changes AppState.loading. A false clears the flag but leaves loading as it
            // was.
            if(value)
            {
                AppState.loading = value

                adsComponent
                    .getUserSignatureDaoOf()
                    .setIsPremiumMonthly(value)
            }
            else{
                adsComponent
                    .getUserSignatureDaoOf()
                    .setIsPremiumMonthly(false)
            }

            GlobalScope.launch(Dispatchers.Main){
                adsComponent.reloadSignatureAndVerify()
            }
        }


    }



    @Suppress("SpellCheckingInspection")
    private class PremiumYearlyCollector(
        private val adsComponent: AdsComponent
    ): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            Log.d("tagads", "isPremiumYearly()?.collect = " + value)

            if(value)
            {
                AppState.loading = value

                adsComponent
                    .getUserSignatureDaoOf()
                    .setIsPremiumYearly(value)
            }
            else{
                adsComponent
                    .getUserSignatureDaoOf()
                    .setIsPremiumYearly(false)
            }

            GlobalScope.launch(Dispatchers.Main){
                adsComponent.reloadSignatureAndVerify()
            }
        }
    }

}
