/*
 * Shows a purchase screen for three items: ad removal and monthly and yearly premium. onCreate
 * builds BillingViewModel through a factory from the application container's BillingRepository and
 * registers the billing source as a lifecycle observer. It then fills purchaseItems and only
 * afterwards creates the lazy adapter. Each item's observeSku flow is observed as LiveData by its
 * own observer. Ad removal is also observed through isSkuPurchased's combined flow.
 * setSubtitleWithLink builds an item description and turns it into a subscription-management link
 * only for a purchased subscription.
 */
package com.lanrarix.view

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.adapter.PurchaseAdapter
import app.billing.BillingRepository
import app.billing.CanPurchaseLambda
import app.billing.RemoveAdsLambda
import app.billing.VerifyPurchasesLambda
import app.ui.binding.ToolbarListBinding
import app.auth.flow.CanPurchaseObserver
import app.auth.flow.NoAdsObserver
import app.auth.flow.PremiumMonthlyObserver
import app.auth.flow.PremiumYearlyObserver
import app.viewmodel.BillingViewModel
import com.lanrarix.R
import com.lanrarix.application.CartaoFacilApplication
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.flow.combine

class TelaDesbloquearRecursosActivity : AppCompatActivity() {

    companion object {
        const val requestCode = 0
    }


    @JvmField
    var viewModel: BillingViewModel? = null
    private var binding: ToolbarListBinding? = null
    @JvmField
    val purchaseItems: MutableList<PurchaseAdapter.Item> = ArrayList()
    /**
     * Built on first access, which is the setAdapter call in onCreate; viewModel must be set by
     * then or the !! throws.
     */
    val adapter: PurchaseAdapter by lazy {
        PurchaseAdapter(purchaseItems, viewModel!!, this)
    }

    /**
     * For ad removal, the three item states are first merged by RemoveAdsLambda, and that result
     * is merged with canPurchase by CanPurchaseLambda. Any other sku uses canPurchase alone.
     * combine emits only after every source has emitted at least once.
     */
    fun isSkuPurchased(sku: String): LiveData<Boolean>? {
        return if (viewModel != null) {
            val billingRepository = viewModel!!.billingRepository
            val purchaseFlow = if (sku == "remover_publicidade") {
                // Combines the purchase state of the ad removal and the premium items
                combine(
                    billingRepository.billingSource.canPurchase(sku),
                    combine(
                        billingRepository.observeSku("remover_publicidade"),
                        billingRepository.observeSku("premium_month_subs"),
                        billingRepository.observeSku("premium_yearly_subs"),
                        RemoveAdsLambda()
                    ),
                    CanPurchaseLambda()
                )
            } else {
                billingRepository.billingSource.canPurchase(sku)
            }
            // asLiveData collects the flow only while the LiveData has active observers.
            purchaseFlow.asLiveData()
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.make_purchase)
        // Needed for LiveData used in the layout to update the bound views.
        binding?.setLifecycleOwner(this)
        val cartaoFacilApplication: CartaoFacilApplication = application as CartaoFacilApplication
        val cartaoFacilContainer = cartaoFacilApplication.getAppContainer()
        val billingRepository: BillingRepository = cartaoFacilContainer.purchaseRepository
        val billingViewModelFactory: BillingViewModel.BillingViewModelFactory =
            BillingViewModel.BillingViewModelFactory(billingRepository)
        // The factory is used only when the store has no BillingViewModel yet; otherwise the
        // existing instance comes back.
        val cartaoFacilViewModel =
            ViewModelProvider(viewModelStore, billingViewModelFactory).get(
                BillingViewModel::class.java,
            )
        viewModel = cartaoFacilViewModel
        // The data source re-reads the owned purchases each time this screen resumes (its resume()).
        lifecycle.addObserver(billingRepository.billingSource)
        // Items are added before the adapter is first created below, so it is built with all
        // entries.
        purchaseItems.add(PurchaseAdapter.Item("remover_publicidade", 1))
        purchaseItems.add(PurchaseAdapter.Item("premium_month_subs", 1))
        purchaseItems.add(PurchaseAdapter.Item("premium_yearly_subs", 1))
        val removerPublicidadeComprado = isSkuPurchased("remover_publicidade")
        // Observed with this activity as owner, so updates arrive only while it is at least
        // STARTED and stop on destroy.
        removerPublicidadeComprado?.observe(this, CanPurchaseObserver(this))
        viewModel?.let {
            val repository = it.billingRepository
            // The combined flow is created but not collected
            combine(
                repository.observeSku("remover_publicidade"),
                repository.observeSku("premium_month_subs"),
                repository.observeSku("premium_yearly_subs"),
                VerifyPurchasesLambda(repository)
            )
        }
        binding?.setListViewModel(viewModel)
        binding?.recyclerView?.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        binding?.recyclerView?.setAdapter(adapter)
        binding?.toolbar?.setTitle(R.string.desbloquear_recursos)
        binding?.toolbar?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Each sku gets its own observer, and all three stop with this activity's lifecycle.
        viewModel?.billingRepository?.observeSku("remover_publicidade")?.asLiveData()
            ?.observe(this, NoAdsObserver(this))
        viewModel?.billingRepository?.observeSku("premium_month_subs")
            ?.asLiveData()?.observe(this, PremiumMonthlyObserver(this))
        viewModel?.billingRepository?.observeSku("premium_yearly_subs")
            ?.asLiveData()?.observe(this, PremiumYearlyObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy; later binding?. calls do nothing.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass result is ignored, and true is always returned.
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Leaves itemDesc unchanged if either LiveData has no value yet. The whole description becomes
     * a link only when the item is purchased and the sku is one of the two subscriptions. Example:
     * "premium_yearly_subs" with purchased true gives linked text, while "remover_publicidade"
     * with purchased true gives plain text.
     */
    fun setSubtitleWithLink(
        itemDesc: MediatorLiveData<CharSequence>,
        descLive: LiveData<String>,
        purchasedLive: LiveData<Boolean>,
        sku: String
    ) {
        var purchaseDesc: SpannableString
        val desc: String = descLive.value ?: return
        val purchased: Boolean = purchasedLive.value ?: return
        if (!purchased || (sku != "premium_month_subs" && sku != "premium_yearly_subs")) {
            purchaseDesc = SpannableString(desc)
        } else {
            purchaseDesc = SpannableString(desc)
            // The first %s takes the sku and the second takes this app's package name.
            val uriLink: String = String.format(
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                sku,
                packageName
            )
            // The span covers the text from index 0 to its full length.
            purchaseDesc.setSpan(URLSpan(uriLink), 0, purchaseDesc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Assigning value this way must happen on the main thread.
        itemDesc.value = purchaseDesc
    }
}
