/*
 * Binds one purchasable item card from three variables (the activity, the titulo key and the
 * SkuUiState model) plus four LiveData values that it observes. The setters and onFieldChange only
 * OR bits into dirtyFlags and schedule a rebind. executeBindings snapshots and clears the bits
 * under the lock, then runs a title block, a price, description and purchase block, and the view
 * writes, each guarded by a mask of the bits it depends on. Each block that reads a LiveData also
 * re-registers it in its local slot, so later emissions come back through onFieldChange and rerun
 * only the work that depends on them.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrarix.BR;
import com.lanrarix.R;
import com.lanrarix.billing.BillingDataSource;
import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import java.util.Locale;

import app.billing.BillingRepository;
import app.billing.SkuDescriptionFlow;
import app.billing.SkuPriceFlow;
import app.billing.SkuTitleFlow;
import app.auth.flow.PurchasedObserver;
import app.auth.flow.SkuTitleObserver;
import app.ui.premium.sku.SkuClickListener;
import app.viewmodel.BillingViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Binds one SKU card: four text views and the card itself. Dirty bits: 0x1 price, 0x2 description, 0x4
 * purchased and 0x8 SKU title are the observed LiveData (local ids 0 to 3); 0x10 activity, 0x20
 * titulo, 0x40 model, 0x80 the first pass.
 */
public class UnlockResourcesBindingImpl extends DesbloquearRecursosBaseBinding implements SkuClickListener.PremiumHost {

    /**
     * The root view, from slot 0, which also receives the click listener.
     */
    public final CardView cardView;
    /**
     * Starts at -1, so every bit reads as pending until the constructor sets the first-pass bit.
     */
    public long dirtyFlags = -1L;
    public final View.OnClickListener clickListener;

    public UnlockResourcesBindingImpl(DataBindingComponent component, View view) {
        // No id table is passed, so all five slots are filled from the views' binding tags, which
        // the constructor then clears.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, null));
    }

    private UnlockResourcesBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 4 is the observed-field count for ViewDataBinding and has to match local ids 0 to 3
        // handled in onFieldChange.
        super(component, view, 4, (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.removeAdsView.setTag(null);
        this.descriptionView.setTag(null);
        this.priceView.setTag(null);
        this.titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);

        // Built once and kept, so each purchase-state pass hands the same listener to the card.
        this.clickListener = new SkuClickListener(this, 1);
        synchronized (this) {
            // All variable bits dirty for the first binding pass
            this.dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes ViewDataBinding schedule a rebind. Each handler accepts only field
        // id 0 and sets the bit for its slot; for example, a new price value sets 0x1 and reruns
        // only the 0xc1 price work.
        switch (localFieldId) {
            case 0:
                return onChangeModelPrice((LiveData<String>) object, fieldId);
            case 1:
                return onChangeModelDescription((LiveData<String>) object, fieldId);
            case 2:
                return onChangeModelPurchased((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeSkuTitle((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 0 holds model.price; its bit 0x1 is tested only by the 0xd7 and 0xc1 masks.
     */
    private boolean onChangeModelPrice(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeModelDescription(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Slot 2 holds the LiveData from activity.isSkuPurchased; 0x4 reruns the purchase block and
     * the card update.
     */
    private boolean onChangeModelPurchased(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Slot 3 holds the MediatorLiveData built in the title block; 0x8 reruns that block, which
     * builds and registers a fresh mediator.
     */
    private boolean onChangeSkuTitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setActivity(TelaDesbloquearRecursosActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }

    @Override
    public void setTitulo(String titulo) {
        this.titulo = titulo;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.titulo);
        requestRebind();
    }

    @Override
    public void setModel(BillingViewModel.SkuUiState model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TelaDesbloquearRecursosActivity activity = this.activity;
        String titulo = this.titulo;
        BillingViewModel.SkuUiState model = this.model;
        LiveData skuTitle = null;
        CharSequence titleText;
        // 0xb8 covers the first pass, activity, titulo and the title LiveData.
        if ((flags & 0xb8L) != 0L) {
            // Without an activity skuTitle stays null and titleView is given null.
            if (activity != null) {
                BillingViewModel viewModel = activity.viewModel;
                // When an activity is set, its viewModel must be non-null and titulo must be a key
                // of skuFlows; otherwise Intrinsics.checkNotNull throws NullPointerException.
                Intrinsics.checkNotNull(viewModel);
                BillingRepository billingRepository = viewModel.billingRepository;
                BillingDataSource titleSource = billingRepository.billingSource;
                Object titleState = titleSource.skuFlows.get(titulo);
                Intrinsics.checkNotNull(titleState);
                LiveData titleData = FlowLiveDataConversions.asLiveData(new SkuTitleFlow((MutableStateFlow) titleState));
                BillingDataSource descriptionSource = billingRepository.billingSource;
                Object descriptionState = descriptionSource.skuFlows.get(titulo);
                Intrinsics.checkNotNull(descriptionState);
                FlowLiveDataConversions.asLiveData(new SkuDescriptionFlow((MutableStateFlow) descriptionState));
                String lowerSku = titulo.toLowerCase(Locale.getDefault());
                // Subscription SKUs get an extra label next to the price
                String priceSuffix = lowerSku.contains("sub") ? activity.getString(R.string.mes2) : null;
                BillingDataSource priceSource = billingRepository.billingSource;
                Object priceState = priceSource.skuFlows.get(titulo);
                Intrinsics.checkNotNull(priceState);
                FlowLiveDataConversions.asLiveData(new SkuPriceFlow((MutableStateFlow) priceState, priceSuffix, priceSource));
                activity.getString(R.string.remover_anuncio);
                BillingViewModel purchaseViewModel = activity.viewModel;
                Intrinsics.checkNotNull(purchaseViewModel);
                LiveData purchasedData = FlowLiveDataConversions.asLiveData(purchaseViewModel.billingRepository.observeSku(titulo));
                // The shown title depends on both the SKU title and its purchase state
                MediatorLiveData mediator = new MediatorLiveData<>();
                mediator.addSource(titleData, new SkuTitleObserver(activity, mediator, titleData, purchasedData, titulo));
                mediator.addSource(purchasedData, new PurchasedObserver(activity, mediator, titleData, purchasedData, titulo));
                skuTitle = mediator;
            }
            // With no activity, null is registered here and slot 3 is cleared.
            updateLiveDataRegistration(3, skuTitle);
            if (skuTitle != null) {
                // getValue returns null while the mediator holds no value, and titleView is then
                // given null.
                titleText = (CharSequence) skuTitle.getValue();
            } else {
                titleText = null;
            }
        } else {
            titleText = null;
        }
        boolean priceMissing = false;
        boolean descriptionMissing = false;
        boolean removeAdsTextMissing = false;
        boolean purchased = false;
        String price = null;
        String description = null;
        String removeAdsText = null;
        // 0xd7 covers the first pass, model, activity and the price, description and purchased
        // LiveData.
        if ((flags & 0xd7L) != 0L) {
            // 0xc1 = first pass + model + price LiveData. With a null model the price source is
            // null.
            if ((flags & 0xc1L) != 0L) {
                LiveData<String> priceData = model != null ? model.price : null;
                updateLiveDataRegistration(0, priceData);
                price = priceData != null ? priceData.getValue() : null;
                // Example: a null model gives a null priceData, so price is null, priceMissing is
                // true and priceView later shows the debug_price_not_found string.
                priceMissing = price == null;
                flags |= priceMissing ? 8192L : 4096L;
            }
            if ((flags & 0xc2L) != 0L) {
                LiveData<String> descriptionData = model != null ? model.description : null;
                updateLiveDataRegistration(1, descriptionData);
                description = descriptionData != null ? descriptionData.getValue() : null;
                descriptionMissing = description == null;
                flags |= descriptionMissing ? 2048L : 1024L;
            }
            if ((flags & 0xd4L) != 0L) {
                // A null model passes a null sku to isSkuPurchased whenever an activity is set.
                String sku = model != null ? model.sku : null;
                LiveData<Boolean> purchasedState;
                if (activity != null) {
                    purchasedState = activity.isSkuPurchased(sku);
                } else {
                    purchasedState = null;
                }
                updateLiveDataRegistration(2, purchasedState);
                // safeUnbox turns a null value into false, so the card stays disabled until the
                // purchased LiveData holds true.
                purchased = ViewDataBinding.safeUnbox(purchasedState != null ? purchasedState.getValue() : null);
            }
            // removeAdsText is a plain field, not observed, so it is read only on the first pass
            // or after setModel.
            if ((flags & 0xc0L) != 0L) {
                if (model != null) {
                    removeAdsText = model.removeAdsText;
                }
                removeAdsTextMissing = removeAdsText == null;
                flags |= removeAdsTextMissing ? 512L : 256L;
            }
        }
        // Labels are computed under the same masks as the writes below, so a label left null by a
        // skipped block is never written.
        String removeAdsLabel = null;
        if ((flags & 0xc0L) != 0L) {
            if (removeAdsTextMissing) {
                // removeAdsView and descriptionView fall back to the same
                // debug_description_not_found string.
                removeAdsLabel = this.removeAdsView.getResources().getString(R.string.debug_description_not_found);
            } else {
                removeAdsLabel = removeAdsText;
            }
        }
        String descriptionLabel = null;
        if ((flags & 0xc2L) != 0L) {
            if (descriptionMissing) {
                descriptionLabel = this.descriptionView.getResources().getString(R.string.debug_description_not_found);
            } else {
                descriptionLabel = description;
            }
        }
        String priceLabel = null;
        if ((flags & 0xc1L) != 0L) {
            if (priceMissing) {
                priceLabel = this.priceView.getResources().getString(R.string.debug_price_not_found);
            } else {
                priceLabel = price;
            }
        }
        if ((flags & 0xd4L) != 0L) {
            this.cardView.setEnabled(purchased);
            // setOnClickListener makes a view clickable, so setClickable(purchased) must come
            // after it for a false value to stick.
            this.cardView.setOnClickListener(this.clickListener);
            this.cardView.setClickable(purchased);
        }
        if ((flags & 0xc0L) != 0L) {
            TextViewBindingAdapter.setText(this.removeAdsView, removeAdsLabel);
        }
        if ((flags & 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionView, descriptionLabel);
        }
        if ((flags & 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(this.priceView, priceLabel);
        }
        if ((flags & 0xb8L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 lies inside every mask, so this single bit reruns all blocks and redoes all
            // four LiveData registrations.
            this.dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than activity, titulo and model return false without changing anything.
        if (BR.activity == variableId) {
            setActivity((TelaDesbloquearRecursosActivity) variable);
        } else if (BR.titulo == variableId) {
            setTitulo((String) variable);
        } else if (BR.model == variableId) {
            setModel((BillingViewModel.SkuUiState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
