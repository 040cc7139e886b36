/*
 * Keeps per-SKU state and details flows in step with the billing client, so the UI can watch
 * canPurchase and isPurchased. The constructor creates both flow maps and only then starts the
 * connection. A successful setup launches the details query and refreshPurchases, while a failed
 * setup or a disconnect schedules a reconnect with a growing delay. Every purchase list, whether
 * from a refresh or from onPurchasesUpdated, goes through processPurchaseList, which sets the
 * states and then acknowledges or launches a consume. launchBillingFlow hands the store screen to
 * a launched task, and purchaseInProgress links that task to onPurchasesUpdated and to the refresh
 * in resume.
 */
package com.lanrarix.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import app.billing.BillingRefreshTask;
import app.billing.ConsumePurchaseContinuation;
import app.billing.ConsumePurchaseFunction;
import app.billing.GetPurchasesContinuation;
import app.billing.PurchasedFlow;
import app.billing.QuerySkuDetailsContinuation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Talks to the Play billing client: connects (retrying with a growing delay), reads the details of
 * the known SKUs and the purchases the account owns, and keeps one state flow per SKU.
 * Acknowledges new purchases and consumes the auto-consume SKUs. With no store on the device the
 * client answers BILLING_UNAVAILABLE: no details arrive, every SKU stays unpurchased and no
 * purchase flow can start.
 */
public final class BillingDataSource implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "BillingDataSource";
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;
    /**
     * Fifteen minutes, 900000 ms, the cap on the doubling reconnect delay.
     */
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L;

    /** The shared data source, built once under the Companion lock (see CartaoFacilApplication). */
    public static volatile BillingDataSource instance;

    public final BillingClient billingClient;
    public final CoroutineScope defaultScope;
    /**
     * A null array becomes an empty list, so the detail queries and the unpurchased resets skip
     * that SKU type. A given array becomes a fixed-size list over that array.
     */
    public final List<String> knownInappSKUs;
    public final List<String> knownSubscriptionSKUs;
    /**
     * Read only when a PURCHASED purchase is processed. A SKU here that is in neither known list
     * has no state flow, so its state updates are only logged as unknown, but its purchase is
     * still consumed.
     */
    public final Set<String> knownAutoConsumeSKUs;

    /**
     * Keys are set in the constructor and never added later. A lookup of any other SKU gives null,
     * which setSkuState only logs but canPurchase and isPurchased turn into an exception.
     */
    public final Map<String, MutableStateFlow<SkuState>> skuStateMap = new HashMap<>();
    public final Map<String, MutableStateFlow<SkuDetails>> skuFlows = new HashMap<>();
    /**
     * Purchases whose consume call has not answered yet. consumePurchase adds a purchase before
     * the call and removes it afterwards, whatever the result.
     */
    public final Set<Purchase> purchaseConsumptionInProcess = new HashSet<>();
    /** SKUs of each purchase that was just acknowledged. */
    public final MutableSharedFlow<List<String>> purchases = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    /** SKUs of each purchase that was just consumed. */
    public final MutableSharedFlow<List<String>> consumeFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /** True from a successful launchBillingFlow until the store answers onPurchasesUpdated. */
    public final MutableStateFlow<Boolean> purchaseInProgress = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * Reconnect tasks are posted to the main looper, whatever thread reported the failure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay for the next reconnect. It doubles after each post, and a successful setup resets it
     * to the start value.
     */
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;

    /**
     * PURCHASED means owned but not yet acknowledged; acknowledgePurchase moves it to
     * PURCHASED_AND_ACKNOWLEDGED. Only UNPURCHASED lets canPurchase be true.
     */
    public enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * The marker parameter is not used. A SKU listed as both in-app and subscription gets its
     * flows made twice, and the subscription pair replaces the in-app pair.
     */
    public BillingDataSource(Application application, CoroutineScope defaultScope, String[] knownInappSKUs,
                             String[] knownSubscriptionSKUs, String[] autoConsumeSKUs, DefaultConstructorMarker marker) {
        this.defaultScope = defaultScope;
        this.knownInappSKUs = knownInappSKUs == null ? new ArrayList<>() : Arrays.asList(knownInappSKUs);
        this.knownSubscriptionSKUs = knownSubscriptionSKUs == null ? new ArrayList<>() : Arrays.asList(knownSubscriptionSKUs);
        this.knownAutoConsumeSKUs = new HashSet<>();
        if (autoConsumeSKUs != null) {
            this.knownAutoConsumeSKUs.addAll(Arrays.asList(autoConsumeSKUs));
        }
        // With pending purchases enabled, a purchase still awaiting payment reaches
        // processPurchaseList with state PENDING. It then shows as SKU_STATE_PENDING and is
        // neither acknowledged nor consumed while it stays pending.
        this.billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        addSkuFlows(this.knownInappSKUs);
        addSkuFlows(this.knownSubscriptionSKUs);
        // Last, because the answer can arrive at once and reads the flows above.
        this.billingClient.startConnection(this);
    }

    private void addSkuFlows(List<String> skuList) {
        for (String sku : skuList) {
            skuStateMap.put(sku, StateFlowKt.MutableStateFlow(SkuState.SKU_STATE_UNPURCHASED));
            skuFlows.put(sku, StateFlowKt.MutableStateFlow((SkuDetails) null));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        // On OK, the details query runs in a launched coroutine while refreshPurchases starts its
        // own two queries, so details and states can arrive in either order. Resetting the delay
        // means a later disconnect first retries after one second again.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
            BuildersKt.launch(defaultScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QuerySkuDetailsTask(this));
            refreshPurchases();
        } else {
            retryBillingServiceConnectionWithExponentialBackoff();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Every disconnect retries, so a client that never connects keeps retrying at the capped
        // delay.
        retryBillingServiceConnectionWithExponentialBackoff();
    }

    /** Reconnects after a delay that doubles on each try, up to fifteen minutes. */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed(new BillingRefreshTask(this), reconnectMilliseconds);
        // Traced from a fresh start, the posted delays are 1 s, 2 s, 4 s and so on up to 512 s.
        // The next doubling, 1024 s, is capped to 900 s, and every later try waits 900 s until a
        // setup succeeds.
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    private void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
            // An OK answer with no details leaves every details flow at null. That keeps
            // canPurchase false and makes launchBillingFlow return early.
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                Log.e(TAG, "onSkuDetailsResponse: Found null or empty SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.");
            } else {
                for (SkuDetails skuDetails : skuDetailsList) {
                    // Only SKUs created in the constructor have a details flow; details for any
                    // other SKU are logged and dropped.
                    MutableStateFlow<SkuDetails> detailsFlow = skuFlows.get(skuDetails.getSku());
                    if (detailsFlow != null) {
                        detailsFlow.setValue(skuDetails);
                    } else {
                        Log.e(TAG, "Unknown sku: " + skuDetails.getSku());
                    }
                }
            }
        } else {
            // A failed answer leaves the details flows as they were, so values from an earlier
            // successful query stay.
            Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    /**
     * Reads the details of the in-app SKUs, then of the subscriptions. Frame:
     * QuerySkuDetailsContinuation (label 1 after the in-app query, 2 after the subscriptions).
     */
    public static Object querySkuDetailsAsync(BillingDataSource source, Continuation<? super Unit> continuation) {
        QuerySkuDetailsContinuation frame;
        // A frame of this method's own type whose label has the sign bit set is reused, with the
        // bit cleared. Any other continuation, such as the one QuerySkuDetailsTask passes in, is
        // wrapped in a new frame built from source and that caller.
        if (continuation instanceof QuerySkuDetailsContinuation
                && (((QuerySkuDetailsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (QuerySkuDetailsContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new QuerySkuDetailsContinuation(source, (Continuation) continuation);
        }
        Object result = frame.savedResult;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // On every entry, source is read from the frame rather than taken from the argument.
        source = frame.source;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The label is set before the call, so a resume after the in-app query enters case
                // 1. With no in-app SKUs no query is made, and control falls straight into case 1.
                frame.label = 1;
                if (!source.knownInappSKUs.isEmpty()) {
                    frame.savedSkus = source.knownInappSKUs;
                    // When the answer has already arrived, querySkuDetails returns a value instead
                    // of the suspended marker, and the code falls through without leaving.
                    if (source.querySkuDetails(BillingClient.SkuType.INAPP, source.knownInappSKUs, frame) == suspended) {
                        return suspended;
                    }
                }
                // fall through: the in-app answer is in
            case 1:
                ResultKt.throwOnFailure(result);
                frame.label = 2;
                // Worked example with no in-app SKUs and one subscription: case 0 sets label 1 and
                // skips its query, case 1 sets label 2 and suspends on the subscription query, and
                // the resume enters case 2 and ends.
                if (!source.knownSubscriptionSKUs.isEmpty()) {
                    frame.savedSkus = source.knownSubscriptionSKUs;
                    if (source.querySkuDetails(BillingClient.SkuType.SUBS, source.knownSubscriptionSKUs, frame) == suspended) {
                        return suspended;
                    }
                }
                // Reached when no subscription query ran or when it answered without suspending.
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Asks for the details of skus; the answer goes to onSkuDetailsResponse, then frame resumes. */
    private Object querySkuDetails(String skuType, List<String> skus, Continuation<? super Unit> frame) {
        // getOrThrow returns the suspended marker if the callback has not run yet, and otherwise
        // the value it resumed with. A later resume is dispatched through the frame's interceptor.
        SafeContinuation<Unit> safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(frame));
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // The details are stored before the frame resumes, so the next step already sees the
            // updated flows.
            onSkuDetailsResponse(billingResult, skuDetailsList);
            safeContinuation.resumeWith(Unit.INSTANCE);
        });
        return safeContinuation.getOrThrow();
    }

    /** Reads the purchases the account owns and updates the SKU states. */
    public final void refreshPurchases() {
        Log.d(TAG, "Refreshing purchases.");
        // The in-app and subscription queries run independently and may answer in either order.
        // Each list is checked against its own known SKUs, so the in-app answer never resets a
        // subscription SKU to unpurchased. A failed query leaves that type's states unchanged.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchasesList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
            } else {
                processPurchaseList(purchasesList, knownInappSKUs);
            }
        });
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, purchasesList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "Problem getting subscriptions: " + billingResult.getDebugMessage());
            } else {
                processPurchaseList(purchasesList, knownSubscriptionSKUs);
            }
        });
        Log.d(TAG, "Refreshing purchases started.");
    }

    /**
     * The owned purchases of skuType that hold any of skus. Frame: GetPurchasesContinuation.
     */
    public static Object getPurchases(BillingDataSource source, String[] skus, String skuType, Continuation<? super List<Purchase>> continuation) {
        GetPurchasesContinuation frame;
        if (continuation instanceof GetPurchasesContinuation
                && (((GetPurchasesContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (GetPurchasesContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new GetPurchasesContinuation(source, (Continuation) continuation);
        }
        Object result = frame.savedResult;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // savedSku keeps the SKU array across the suspension, and case 1 reads it back.
                frame.savedSku = skus;
                frame.label = 1;
                result = frame.source.queryPurchases(skuType, frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                skus = (String[]) frame.savedSku;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<Purchase> purchasesList = (List<Purchase>) result;
        List<Purchase> returnPurchasesList = new ArrayList<>();
        // A purchase is added once even when it holds several of the requested SKUs, because the
        // inner loop breaks at the first match. With skus [a, b] and owned purchases holding [a,
        // b] and [c], the result is just the first purchase. An empty skus array always gives an
        // empty result.
        for (Purchase purchase : purchasesList) {
            for (String sku : skus) {
                if (purchase.getSkus().contains(sku)) {
                    returnPurchasesList.add(purchase);
                    break;
                }
            }
        }
        return returnPurchasesList;
    }

    /** Owned purchases of skuType (empty on error), then frame resumes. */
    private Object queryPurchases(String skuType, Continuation<? super List<Purchase>> frame) {
        SafeContinuation<List<Purchase>> safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(frame));
        billingClient.queryPurchasesAsync(skuType, (billingResult, purchasesList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
                // An error answer resumes with an empty list rather than failing, so getPurchases
                // then returns an empty list too.
                safeContinuation.resumeWith(Collections.<Purchase>emptyList());
            } else {
                safeContinuation.resumeWith(purchasesList);
            }
        });
        return safeContinuation.getOrThrow();
    }

    private void setSkuState(String sku, SkuState newSkuState) {
        MutableStateFlow<SkuState> skuStateFlow = skuStateMap.get(sku);
        // Unknown SKUs are only logged; no flow is created for them.
        if (skuStateFlow == null) {
            Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
        } else {
            skuStateFlow.setValue(newSkuState);
        }
    }

    /**
     * Every known SKU of the purchase gets the same state, taken from the purchase state and, when
     * purchased, from its acknowledged flag. Any state other than PENDING or PURCHASED counts as
     * unpurchased.
     */
    private void setSkuStateFromPurchase(Purchase purchase) {
        for (String sku : purchase.getSkus()) {
            MutableStateFlow<SkuState> skuStateFlow = skuStateMap.get(sku);
            if (skuStateFlow == null) {
                Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
                continue;
            }
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PENDING:
                    skuStateFlow.setValue(SkuState.SKU_STATE_PENDING);
                    break;
                case Purchase.PurchaseState.PURCHASED:
                    skuStateFlow.setValue(purchase.isAcknowledged()
                            ? SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED : SkuState.SKU_STATE_PURCHASED);
                    break;
                default:
                    skuStateFlow.setValue(SkuState.SKU_STATE_UNPURCHASED);
                    break;
            }
        }
    }

    /**
     * Sets the state of every SKU in purchases; a SKU of skusToUpdate that no purchase holds goes
     * back to unpurchased. New purchases are consumed (auto-consume SKUs) or acknowledged.
     */
    private void processPurchaseList(List<Purchase> purchasesList, List<String> skusToUpdate) {
        // Collects the known SKUs seen in any purchase of the list, for the reset at the end.
        Set<String> updatedSkus = new HashSet<>();
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                for (String sku : purchase.getSkus()) {
                    if (skuStateMap.get(sku) == null) {
                        Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
                        continue;
                    }
                    updatedSkus.add(sku);
                }
                setSkuStateFromPurchase(purchase);
                // Pending and other non-purchased purchases get their state but are neither
                // consumed nor acknowledged.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // isConsumable turns true at an auto-consume SKU, and a later SKU outside that set
                // clears it and stops the loop. With SKUs [c, n] where only c is auto-consume, the
                // purchase is not consumed and, if unacknowledged, is acknowledged instead.
                boolean isConsumable = false;
                for (String sku : purchase.getSkus()) {
                    if (knownAutoConsumeSKUs.contains(sku)) {
                        isConsumable = true;
                    } else if (isConsumable) {
                        Log.e(TAG, "Purchase cannot contain a mixture of consumable and non-consumable items: " + purchase.getSkus());
                        isConsumable = false;
                        break;
                    }
                }
                if (isConsumable) {
                    // An auto-consume purchase is consumed whether or not it is acknowledged;
                    // consumePurchase drops a repeat while one is in flight.
                    BuildersKt.launch(defaultScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConsumePurchaseTask(this, purchase));
                } else if (!purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase);
                }
            }
        } else {
            Log.d(TAG, "Empty purchase list.");
        }
        // skusToUpdate is null when called from onPurchasesUpdated, so SKUs missing from that list
        // keep their state and only a refresh resets them. For example, with known in-app SKUs [a,
        // b] and a refresh that finds only a purchase of a, b goes back to unpurchased.
        if (skusToUpdate != null) {
            for (String sku : skusToUpdate) {
                if (!updatedSkus.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /** Acknowledges a purchase; once the store agrees its SKUs go out on purchases. */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(params, billingResult -> {
            // On success every SKU of the purchase is set (unknown ones are only logged) and the
            // SKU list is emitted once without suspending. A failure leaves the SKUs at PURCHASED,
            // and the next refresh acknowledges again.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (String sku : purchase.getSkus()) {
                    setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                }
                purchases.tryEmit(purchase.getSkus());
            } else {
                Log.e(TAG, "Error acknowledging purchase: " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Consumes a purchase once; its SKUs go out on consumeFlow and back to unpurchased. Frame:
     * ConsumePurchaseContinuation.
     */
    public static Object consumePurchase(BillingDataSource source, Purchase purchase, Continuation<? super Unit> continuation) {
        ConsumePurchaseContinuation frame;
        // Frame reuse works as in querySkuDetailsAsync.
        if (continuation instanceof ConsumePurchaseContinuation
                && (((ConsumePurchaseContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ConsumePurchaseContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ConsumePurchaseContinuation(source, (Continuation) continuation);
        }
        Object result = frame.savedResult;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        source = frame.source;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // A purchase already being consumed is not sent twice.
                if (source.purchaseConsumptionInProcess.contains(purchase)) {
                    return Unit.INSTANCE;
                }
                // Added before the call, so a second task for the same purchase, launched by a
                // refresh while this one waits, returns at the check above.
                source.purchaseConsumptionInProcess.add(purchase);
                // savedSku holds the purchase itself and savedToken holds its token; case 1 reads
                // the purchase back.
                frame.savedSku = purchase;
                frame.savedToken = purchase.getPurchaseToken();
                frame.label = 1;
                result = source.consume((String) frame.savedToken, frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                purchase = (Purchase) frame.savedSku;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        BillingResult billingResult = (BillingResult) result;
        // Removed whatever the result, so a failed consume is tried again the next time the
        // purchase list is processed.
        source.purchaseConsumptionInProcess.remove(purchase);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "Consumption successful. Emitting sku.");
            // The consumed purchase goes to ConsumePurchaseFunction in a separately launched
            // coroutine, so this method does not wait on it. Its SKUs then return to unpurchased,
            // which lets canPurchase become true again while details are known.
            BuildersKt.launch(source.defaultScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConsumePurchaseFunction(source, purchase));
            for (String sku : purchase.getSkus()) {
                source.setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
            }
        } else {
            Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
        }
        return Unit.INSTANCE;
    }

    private Object consume(String purchaseToken, Continuation<? super BillingResult> frame) {
        SafeContinuation<BillingResult> safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(frame));
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // The token passed to the callback is not used; the result alone resumes the frame.
        billingClient.consumeAsync(params, (billingResult, token) -> safeContinuation.resumeWith(billingResult));
        return safeContinuation.getOrThrow();
    }

    /**
     * Opens the store's purchase screen for sku. upgradeSkus are the plans this one replaces: when
     * the account holds exactly one of them, the purchase upgrades it. Does nothing while the
     * SKU's details have not arrived (as with no store on the device).
     */
    public final void launchBillingFlow(Activity activity, String sku, String... upgradeSkus) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        MutableStateFlow<SkuDetails> detailsFlow = skuFlows.get(sku);
        SkuDetails skuDetails = detailsFlow == null ? null : detailsFlow.getValue();
        // Also returns when sku is not a known SKU, since it then has no details flow.
        if (skuDetails == null) {
            Log.e(TAG, "SkuDetails not found for: " + sku);
            return;
        }
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        // The upgrade check needs a suspending purchase query, so the rest of the flow runs in a
        // launched task that receives the partly built params.
        BuildersKt.launch(defaultScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LaunchBillingFlowTask(this, activity, billingFlowParamsBuilder, upgradeSkus, null));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // OK with a list goes to processPurchaseList with no SKUs to reset and returns before the
        // flag reset below. A null list on OK, a cancel and the error codes only log.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (list != null) {
                    processPurchaseList(list, null);
                    return;
                }
                Log.d(TAG, "Null Purchase List Returned from OK response!");
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration.");
                break;
            default:
                Log.d(TAG, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
                break;
        }
        // Reached on every answer except OK with a list.
        purchaseInProgress.setValue(Boolean.FALSE);
    }

    /** True while sku's details are known and it is not owned. */
    public final Flow<Boolean> canPurchase(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        MutableStateFlow<SkuDetails> skuDetailsFlow = skuFlows.get(sku);
        MutableStateFlow<SkuState> skuStateFlow = skuStateMap.get(sku);
        // An unknown SKU fails here with an exception instead of giving a flow.
        Intrinsics.checkNotNull(skuDetailsFlow);
        Intrinsics.checkNotNull(skuStateFlow);
        // combine re-evaluates whenever the state or the details change. For example, details
        // present with state PENDING give false, and a consume that resets the state to
        // unpurchased turns it true.
        return FlowKt.combine(skuStateFlow, skuDetailsFlow, new CanPurchaseTransform());
    }

    /** True while sku is owned and acknowledged. */
    public final Flow<Boolean> isPurchased(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        MutableStateFlow<SkuState> skuStateFlow = skuStateMap.get(sku);
        Intrinsics.checkNotNull(skuStateFlow);
        return new PurchasedFlow(skuStateFlow);
    }

    /** Back on screen: re-reads the purchases, unless a purchase flow is just ending. */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void resume() {
        Log.d(TAG, "ON_RESUME");
        // Skipped while a purchase flow is in progress or while the client is not connected; after
        // a reconnect, onBillingSetupFinished refreshes anyway.
        if (!purchaseInProgress.getValue() && billingClient.isReady()) {
            refreshPurchases();
        }
    }

    private static final class CanPurchaseTransform implements Function3<SkuState, SkuDetails, Continuation<? super Boolean>, Object> {
        @Override
        public Object invoke(SkuState skuState, SkuDetails skuDetails, Continuation<? super Boolean> continuation) {
            // Returns the Boolean directly without suspending. PENDING, PURCHASED and
            // PURCHASED_AND_ACKNOWLEDGED all give false.
            return skuDetails != null && skuState == SkuState.SKU_STATE_UNPURCHASED;
        }
    }

    /** launch block: querySkuDetailsAsync. */
    private static final class QuerySkuDetailsTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        private final BillingDataSource source;

        QuerySkuDetailsTask(BillingDataSource source) {
            this.source = source;
        }

        @Override
        public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            // The launch's continuation is not a QuerySkuDetailsContinuation, so
            // querySkuDetailsAsync builds a fresh frame for it.
            return querySkuDetailsAsync(source, continuation);
        }
    }

    /** launch block: consumePurchase. */
    private static final class ConsumePurchaseTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        private final BillingDataSource source;
        private final Purchase purchase;

        ConsumePurchaseTask(BillingDataSource source, Purchase purchase) {
            this.source = source;
            this.purchase = purchase;
        }

        @Override
        public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            // Each processed purchase gets its own task; duplicates are dropped inside
            // consumePurchase.
            return consumePurchase(source, purchase, continuation);
        }
    }

    /** launch block of launchBillingFlow: finds the plan to upgrade, then opens the store screen. */
    private static final class LaunchBillingFlowTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        private final BillingDataSource source;
        private final Activity activity;
        private final BillingFlowParams.Builder builder;
        private final String[] upgradeSkus;
        /**
         * Step of invokeSuspend to run next: 0 before the purchase query, 1 after resuming with
         * its result.
         */
        private int label;

        LaunchBillingFlowTask(BillingDataSource source, Activity activity, BillingFlowParams.Builder builder,
                              String[] upgradeSkus, Continuation<? super LaunchBillingFlowTask> completion) {
            super(2, (Continuation) completion);
            this.source = source;
            this.activity = activity;
            this.builder = builder;
            this.upgradeSkus = upgradeSkus;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    // Passing this makes getPurchases wrap the task in a new frame. When the query
                    // answers later, invokeSuspend is entered again with label 1 and the purchase
                    // list as result. With no upgradeSkus the query still runs and gives an empty
                    // list.
                    result = getPurchases(source, upgradeSkus, BillingClient.SkuType.SUBS, this);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            List<Purchase> heldSubscriptions = (List<Purchase>) result;
            // The count of held plans decides the flow. None opens a plain purchase, one is
            // replaced by its token, and more than one is logged and also opens a plain purchase.
            if (heldSubscriptions.size() == 1) {
                // Upgrade (or downgrade) the plan the account already holds.
                builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(heldSubscriptions.get(0).getPurchaseToken())
                        .build());
            } else if (heldSubscriptions.size() > 1) {
                Log.e(TAG, heldSubscriptions.size() + " subscriptions subscribed to. Upgrade not possible.");
            }
            BillingResult billingResult = source.billingClient.launchBillingFlow(activity, builder.build());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Set only when the store screen opened; onPurchasesUpdated clears it on the paths
                // that reach its end.
                source.purchaseInProgress.setValue(Boolean.TRUE);
            } else {
                Log.e(TAG, "Billing failed: + " + billingResult.getDebugMessage());
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Builds a fresh task from the same arguments with label 0, so every run starts from
            // the purchase query.
            return (Continuation<Unit>) (Continuation) new LaunchBillingFlowTask(source, activity, builder, upgradeSkus, (Continuation) completion);
        }

        @Override
        public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
            // Each call creates a new task and starts it with a Unit result.
            return ((LaunchBillingFlowTask) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
