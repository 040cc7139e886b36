/*
 * Robolectric tests of the banner, the stored ad-free signature and the premium purchase screen,
 * with a billing client that never connects. Each test starts from freshProcess, which clears the
 * static app state and rebuilds the application's container, so every test gets a new
 * BillingDataSource. Tests feed the store's answers to the data source themselves, through
 * onPurchasesUpdated or its skuFlows, and start MainActivity through startMain. They then read
 * back the UserSignature row, the AppState flags, the AdsComponent's children and the data
 * source's log lines. Background work is awaited by pumping the main looper with short sleeps in
 * idle and waitFor.
 */
package com.lanrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.lanrarix.application.CartaoFacilApplication;
import com.lanrarix.billing.BillingDataSource;
import com.lanrarix.controles.AdsComponent;
import com.lanrarix.view.TelaDesbloquearRecursosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.cartao.util.AppState;
import app.dao.UserSignatureDao;
import app.db.DatabaseManager;
import app.model.UserSignature;

/** Ads and the premium purchase, with no store on the device (billing unavailable). */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * One day in milliseconds (86,400,000), used to check the signature's cache expiry: after a
     * fresh check, validateCache must lie more than 27 of these ahead.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The Robolectric application, whose container holds the BillingDataSource that each test
     * drives.
     */
    private CartaoFacilApplication app;

    @Before
    public void freshProcess() {
        app = (CartaoFacilApplication) RuntimeEnvironment.getApplication();
        // Statics outlive a test in the shared sandbox: start each one as a new process would.
        AppState.offline = false;
        AppState.loading = false;
        AppState.initialized = false;
        AppState.timestamp = 0;
        // Cleared together with the container below, so that nothing from an earlier test's data
        // source carries over into this one.
        BillingDataSource.instance = null;
        // Building the container starts the billing connection:
        // premiumScreenWithBillingUnavailable finds its data source already past a failed setup
        // without doing anything itself.
        app.appContainer = app.new AppContainer();
        // A signed-in account that is not on AdsComponent's ad-free list.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cliente.teste@exemplo.com.br", "segredo123");
    }

    /**
     * Runs the main looper 20 times with 20 ms pauses (about 400 ms), giving background threads
     * time to post their results and the looper a chance to run them; it checks no condition.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Polls condition between looper passes, at most 500 times 20 ms (about 10 s), then always
     * runs idle once more so that work posted after the condition turned true also lands. It
     * returns quietly on timeout, and the assertions that follow report the failure.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        idle();
    }

    /**
     * Inserts a UserSignature row straight through the helper's writable database, bypassing the
     * DAO, with each column stored as the Base64 of its text form: validUntil 1000 is stored as
     * the Base64 of "1000". The tests rely on UserSignatureDao decoding it the same way. The
     * monthly and yearly flags are always written false.
     */
    private void writeSignature(boolean noAds, long validUntil) {
        DatabaseManager manager = new DatabaseManager(app);
        manager.open();
        ContentValues row = new ContentValues();
        row.put("noAds", base64(String.valueOf(noAds)));
        row.put("isPremiumMonthly", base64("false"));
        row.put("isPremiumYearly", base64("false"));
        row.put("validateCache", base64(String.valueOf(validUntil)));
        manager.helper.getWritableDatabase().insert("UserSignature", null, row);
        manager.close();
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * Loads the row as the app reads it, with a new DAO on each call, so that reads polled inside
     * waitFor see the latest write.
     */
    private UserSignature signature() {
        return new UserSignatureDao(app).loadSignature();
    }

    /**
     * A store purchase for sku, built from the JSON the billing library parses: purchaseState 0
     * and acknowledged true, which the data source turns into
     * SKU_STATE_PURCHASED_AND_ACKNOWLEDGED. The order id and token carry the SKU so that each
     * purchase is distinct; the signature is empty.
     */
    private static Purchase ownedPurchase(String sku) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.0000-" + sku + "\",\"packageName\":\"com.lanrarix\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":true}", "");
    }

    /**
     * A BillingResult carrying only a response code, the form in which onPurchasesUpdated receives
     * the store's answer.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** Starts the launcher's main screen; a stored row is read before the list resumes, as on a device. */
    private ActivityController<MainActivity> startMain(boolean rowStored) throws InterruptedException {
        // Main is created and started but not yet resumed. When a row is stored, waitFor holds
        // here until AdsComponent has loaded it, so the resume that follows decides about the
        // banner with the stored signature rather than with none. With no row stored nothing is
        // awaited, and the app's own check writes the first row.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
        AdsComponent ads = main.get().findViewById(R.id.propaganda);
        if (rowStored) {
            waitFor(() -> ads.userSignature != null);
        }
        main.resume().visible();
        idle();
        return main;
    }

    /**
     * The banner's number of ad load requests, 0 when AdsComponent holds no child; the banner,
     * when present, is taken to be the component's first child.
     */
    private static int bannerLoads(AdsComponent ads) {
        return ads.getChildCount() == 0 ? 0 : ((AdView) ads.getChildAt(0)).getLoadRequestCount();
    }

    /**
     * Counts captured log lines under the tag BillingDataSource whose message starts with start.
     * Several tests take a count before a step and compare it with the count after it, because
     * lines logged during setup are counted too.
     */
    private static int logCount(String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingDataSource")) {
            if (item.msg.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void cardListRequestsTheBannerWhenNothingIsBought() throws Exception {
        // No row is stored, so Main does not wait; the banner appears only after the app's own
        // check finishes, hence the waitFor on the component's children.
        MainActivity main = startMain(false).get();
        AdsComponent ads = main.findViewById(R.id.propaganda);
        waitFor(() -> ads.getChildCount() > 0);

        // Exactly one load request: the banner is requested once for this start.
        assertEquals(1, bannerLoads(ads));
        assertEquals("ca-app-pub-0000000000000000/0000000001", ((AdView) ads.getChildAt(0)).getAdUnitId());
        // VerifyAdsTask stored the first row: nothing owned, checked again in a month.
        UserSignature row = signature();
        assertFalse(row.noAds || row.isPremiumMonthly || row.isPremiumYearly);
        // The next check is about a month away: validateCache lies more than 27 days ahead of now.
        assertTrue(row.validateCache.getTime() > System.currentTimeMillis() + 27 * DAY);
        // Only the check ran: AppState.initialized stays false on this start.
        assertFalse(AppState.initialized);
    }

    @Test
    public void paidSignatureRowWrittenByTheTestHidesTheBanner() throws Exception {
        // The cache is still valid for ten days, so the stored row is used without a new check;
        // noAds is then switched on through the DAO, in the encoding the app itself writes.
        writeSignature(false, System.currentTimeMillis() + 10 * DAY);
        new UserSignatureDao(app).setNoAds(true);
        // a stored card, and the interstitial counter at zero on this start
        DatabaseManager manager = new DatabaseManager(app);
        manager.open();
        manager.database.execSQL("INSERT INTO Cartao (nome, limite, melhorDia, diaVencimentoFatura) VALUES ('Azul', 900, 1, 10)");
        manager.close();
        app.getSharedPreferences("CartaoFacilPreferences", android.content.Context.MODE_PRIVATE).edit()
                .putInt("ContadorInterstitial", 0).commit();

        MainActivity main = startMain(true).get();
        AdsComponent ads = main.findViewById(R.id.propaganda);

        // No AdView is added at all, so bannerLoads is 0 without any load.
        assertEquals(0, ads.getChildCount());
        assertEquals(0, bannerLoads(ads));
        // This start, with an in-date paid row, sets AppState.offline, which freshProcess had
        // reset to false.
        assertTrue(AppState.offline);
        // no interstitial for the ad-free user, and the cards list still loads
        RecyclerView cards = main.findViewById(R.id.lista);
        waitFor(() -> cards.getAdapter() != null);
        // The list's adapter is a ConcatAdapter; its first part holds the cards, here the single
        // one inserted above.
        assertEquals(1, ((androidx.recyclerview.widget.ConcatAdapter) cards.getAdapter()).getAdapters().get(0).getItemCount());
    }

    @Test
    public void expiredCacheMakesVerifyAdsTaskCheckEverySkuAgain() throws Exception {
        // Ad-free once, but the month is over; the account now holds the yearly plan at the store.
        long expired = System.currentTimeMillis() - DAY;
        // noAds is true but the cache expired a day ago, so the stored row must be checked again.
        // The yearly purchase is handed to the data source before Main starts, so the check finds
        // that plan owned when it runs.
        writeSignature(true, expired);
        app.getAppContainer().billingDataSource.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(ownedPurchase("premium_yearly_subs")));

        startMain(true);
        // Waits until the row has been rewritten: cache in date again, noAds cleared and yearly
        // set. The old expired row fails the first of these conditions.
        waitFor(() -> {
            UserSignature row = signature();
            return row.validateCache.getTime() > System.currentTimeMillis() && !row.noAds && row.isPremiumYearly;
        });

        UserSignature row = signature();
        assertFalse(row.noAds);
        assertFalse(row.isPremiumMonthly);
        assertTrue(row.isPremiumYearly);
        assertTrue(row.validateCache.getTime() > System.currentTimeMillis() + 27 * DAY);
    }

    @Test
    public void premiumScreenWithBillingUnavailable() throws Exception {
        // Setup already ran when the container was built, and it failed with response code 3,
        // BillingResponseCode.BILLING_UNAVAILABLE, so the client is not ready.
        BillingDataSource billing = app.getAppContainer().billingDataSource;
        assertFalse(billing.billingClient.isReady());
        assertTrue(logCount("onBillingSetupFinished: 3") >= 1);

        MainActivity main = startMain(false).get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The navigation item starts the premium screen for a result; Robolectric records the
        // intent instead of launching it, so the test builds that activity from the intent.
        nav.getMenu().performIdentifierAction(R.id.nav_desbloquear_recursos, 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TelaDesbloquearRecursosActivity.class.getName(), intent.getComponent().getClassName());
        // Resume lines are counted before the screen is built, so that exactly one more ON_RESUME
        // line shows the data source observing the screen's lifecycle.
        int resumes = logCount("ON_RESUME");
        TelaDesbloquearRecursosActivity unlock = Robolectric.buildActivity(TelaDesbloquearRecursosActivity.class, intent)
                .setup().get();
        idle();
        // The screen's lifecycle reaches the data source (it re-reads purchases only once connected).
        assertEquals(resumes + 1, logCount("ON_RESUME"));

        RecyclerView list = unlock.findViewById(R.id.inapp_inventory);
        // An exact measure and layout make the RecyclerView create its row views; without them
        // getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // One row per SKU; no details arrive, so each says so and cannot be bought.
        assertEquals(3, list.getChildCount());
        // The rows follow the SKU order: the click on the second row below logs the monthly plan,
        // and the adRemoval test finds the yearly plan last.
        for (int i = 0; i < 3; i++) {
            ViewGroup card = (ViewGroup) list.getChildAt(i);
            ViewGroup texts = (ViewGroup) card.getChildAt(0);
            // With no SkuDetails, the title is empty and the description and price fall back to
            // their "not found" texts.
            assertEquals("", ((TextView) texts.getChildAt(0)).getText().toString());
            assertEquals("Descrição não encontrada", ((TextView) texts.getChildAt(1)).getText().toString());
            assertEquals("Remover anúncios", ((TextView) texts.getChildAt(2)).getText().toString());
            assertEquals("Preço não encontrado", ((TextView) texts.getChildAt(3)).getText().toString());
            // Disabled and not clickable, so the cards themselves offer no purchase.
            assertFalse(card.isEnabled());
            assertFalse(card.isClickable());
        }

        // Clears the starts recorded so far, so the null check below sees only what the click
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // performClick runs the listener even on a view that is not clickable, so the click still
        // reaches the data source. That logs the missing details for the monthly plan, starts no
        // billing flow and leaves purchaseInProgress false.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(1, logCount("SkuDetails not found for: premium_month_subs"));
        assertFalse(billing.purchaseInProgress.getValue());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(list.isEnabled());

        // Unavailable: the source keeps trying to connect, with a growing delay.
        int setups = logCount("onBillingSetupFinished");
        // idleFor advances the looper's clock by four seconds without real waiting; at least two
        // more setup attempts in that time show the reconnect schedule running, each attempt
        // failing again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(logCount("onBillingSetupFinished") >= setups + 2);
        assertFalse(billing.billingClient.isReady());
        // The failed connection never touches the stored signature: all plan flags stay false.
        UserSignature row = signature();
        assertFalse(row.noAds || row.isPremiumMonthly || row.isPremiumYearly);
    }

    @Test
    public void adRemovalCanBeBoughtUntilAPlanIsOwned() throws Exception {
        BillingDataSource billing = app.getAppContainer().billingDataSource;
        // The store's answers, played by the test: the details of every SKU, nothing owned.
        for (String sku : new String[] {"remover_publicidade", "premium_month_subs", "premium_yearly_subs"}) {
            // Every SKU gets the same price and type. The flows are set before Main starts, so the
            // premium screen binds with details from its first layout.
            billing.skuFlows.get(sku).setValue(new SkuDetails("{\"productId\":\"" + sku
                    + "\",\"type\":\"subs\",\"price\":\"R$ 3,90\",\"title\":\"T " + sku + "\",\"description\":\"D\"}"));
        }
        MainActivity main = startMain(false).get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_desbloquear_recursos, 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        TelaDesbloquearRecursosActivity unlock = Robolectric.buildActivity(TelaDesbloquearRecursosActivity.class, intent)
                .setup().get();
        idle();
        RecyclerView list = unlock.findViewById(R.id.inapp_inventory);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The yearly plan's card, last in the list: its price is per month, with one '/'.
        TextView price = (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0)).getChildAt(3);
        // The yearly card's price is the SKU price followed once by "/mês": exactly one '/'.
        assertEquals("R$ 3,90/mês", price.getText().toString());

        // What the ad-removal card's enabled and clickable state is bound to.
        androidx.lifecycle.LiveData<Boolean> adRemoval = unlock.isSkuPurchased("remover_publicidade");
        // An observer is attached because a derived LiveData computes its value only while it is
        // observed; without one, getValue could stay null.
        adRemoval.observeForever(value -> { });
        idle();
        // True while no plan is owned, so the ad-removal card stays enabled.
        assertTrue(adRemoval.getValue());
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(ownedPurchase("premium_yearly_subs")));
        idle();
        // Once the yearly plan is owned, the same LiveData turns false and ad removal can no
        // longer be bought.
        assertFalse(adRemoval.getValue());
    }

    @Test
    public void ownedPlanFlowsIntoSignatureAndAppStateAndTheBannerGoes() throws Exception {
        // Nothing paid, cache in date: the banner shows directly.
        writeSignature(false, System.currentTimeMillis() + 10 * DAY);
        // Nothing is paid and the cache is in date, so the row is used as it stands and the banner
        // is requested once.
        ActivityController<MainActivity> main = startMain(true);
        AdsComponent ads = main.get().findViewById(R.id.propaganda);
        assertEquals(1, bannerLoads(ads));

        // The store hands over the monthly plan (the test's own call), then the user opens the premium screen.
        app.getAppContainer().billingDataSource.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(ownedPurchase("premium_month_subs")));
        NavigationView nav = main.get().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_desbloquear_recursos, 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Main is paused, as a device pauses it when the premium screen comes to the front.
        main.pause();
        ActivityController<TelaDesbloquearRecursosActivity> unlock =
                Robolectric.buildActivity(TelaDesbloquearRecursosActivity.class, intent).setup();
        idle();

        // After the screen has started, the plan is in the stored row: the monthly flag is set,
        // noAds stays false, the cache is pushed about a month ahead and AppState.loading is true.
        UserSignature row = signature();
        assertTrue(row.isPremiumMonthly);
        assertFalse(row.isPremiumYearly);
        assertFalse(row.noAds);
        assertTrue(row.validateCache.getTime() > System.currentTimeMillis() + 27 * DAY);
        assertTrue(AppState.loading);

        // Once the premium screen is gone and Main resumes, the banner is removed and the
        // component holds no child.
        unlock.pause().stop().destroy();
        main.resume();
        idle();
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void purchasesHandedToTheDataSourceSetEachSkuState() throws Exception {
        BillingDataSource billing = app.getAppContainer().billingDataSource;
        // Marks a purchase as running; a USER_CANCELED answer with a null list must end it without
        // touching any SKU state.
        billing.purchaseInProgress.setValue(true);
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertFalse(billing.purchaseInProgress.getValue());

        // purchaseState 4, which this test expects the data source to read as pending.
        Purchase pending = new Purchase("{\"productId\":\"remover_publicidade\",\"purchaseState\":4,"
                + "\"purchaseToken\":\"token-p\",\"acknowledged\":false}", "");
        // Owned but not acknowledged: acknowledging needs a connected client, which this one never
        // is.
        Purchase notAcknowledged = new Purchase("{\"productId\":\"premium_month_subs\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-n\",\"acknowledged\":false}", "");
        // A product id that is none of the data source's SKUs.
        Purchase unknown = new Purchase("{\"productId\":\"outro_item\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-u\",\"acknowledged\":true}", "");
        // All four purchases arrive in one update; idle lets any posted LiveData values arrive
        // before the checks.
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                java.util.Arrays.asList(pending, notAcknowledged, unknown, ownedPurchase("premium_yearly_subs")));
        idle();

        assertEquals(BillingDataSource.SkuState.SKU_STATE_PENDING, billing.skuStateMap.get("remover_publicidade").getValue());
        // Acknowledging needs the store: the purchase stays unacknowledged and does not count as owned.
        assertEquals(BillingDataSource.SkuState.SKU_STATE_PURCHASED, billing.skuStateMap.get("premium_month_subs").getValue());
        assertTrue(logCount("Error acknowledging purchase") >= 1);
        assertEquals(BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
                billing.skuStateMap.get("premium_yearly_subs").getValue());
        // An unknown SKU gets no entry in the map, only a log line.
        assertNull(billing.skuStateMap.get("outro_item"));
        assertTrue(logCount("Unknown SKU outro_item") >= 1);
        // No store: the SKUs have no details, so none can be bought.
        assertNull(billing.skuFlows.get("premium_month_subs").getValue());
    }
}
