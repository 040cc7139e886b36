/*
 * Shows a banner ad inside this layout unless the user is exempt. The constructor sets up lazily
 * created helpers and launches a background load of the stored UserSignature.
 * isCacheAndSignatureValid copies that signature's flags and expiry into static AppState fields,
 * which createAdView and resume read when deciding. resume checks the signed-in Firebase email
 * against a fixed list, then the held signature, then the first stored UserSignature row. It then
 * removes all children, builds the ad or hands off to VerifyAdsTask. pause, resume and destroy
 * forward to the AdView, so a host calls them from its own lifecycle.
 */
package com.lanrarix.controles;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import app.ads.ui.CreateAdViewFactory;
import app.ads.ui.CreateSignatureDaoFactory;
import app.ads.ui.CreateUserRepositoryFactory;
import app.ads.ui.VerifyAdsTask;
import app.backup.firebase.FirebaseUserRepository;
import app.cartao.util.AppState;
import app.dao.UserSignatureDao;
import app.db.DatabaseManager;
import app.model.UserSignature;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import java.util.Date;
import java.util.Objects;

public final class AdsComponent extends LinearLayout {

    public static final int NONE = 0;

    /**
     * Each delegate builds its object on the first getValue() and returns that same instance
     * afterwards; the DAO and AdView factories take the constructor's context.
     */
    public final Lazy userSignatureDaoDelegate;

    public final Lazy firebaseUserRepositoryDelegate;

    public final Lazy adViewDelegate;
    /**
     * Null until the background load in loadUserSignature finishes; while it is null,
     * isCacheAndSignatureValid returns false and leaves AppState untouched.
     */
    public UserSignature userSignature;
    /**
     * When null, createAdView uses the built-in ad unit id.
     */
    public String customUnitId;

    public AdsComponent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.userSignatureDaoDelegate = LazyKt.lazy(new CreateSignatureDaoFactory(context));
        this.firebaseUserRepositoryDelegate = LazyKt.lazy(CreateUserRepositoryFactory.INSTANCE);
        this.adViewDelegate = LazyKt.lazy(new CreateAdViewFactory(context));
        // Runs after the delegates are assigned because the launched coroutine reads the DAO
        // through userSignatureDaoDelegate; it returns at once, so the signature may not be loaded
        // when construction ends.
        loadUserSignature();
    }

    /**
     * loadUserSignature only launches the reload, so the check below reads whatever signature is
     * held at this moment. A valid one clears every child, which takes the banner out; otherwise
     * createAdView applies its own exemption checks before adding anything.
     */
    public static final void reloadSignatureAndVerifyIfShowAds(AdsComponent adsComponent) {
        Log.d("tagads", "reloadSignatureAndVerifyIfShowAds()");
        adsComponent.loadUserSignature();
        boolean hasSignatureValid = adsComponent.isCacheAndSignatureValid();
        Log.d("tagads", "hasSignatureValid=" + hasSignatureValid);
        if (hasSignatureValid) {
            adsComponent.removeAllViews();
        } else {
            adsComponent.createAdView();
        }
    }

    /**
     * Lets the coroutine class inside loadUserSignature reach the private DAO getter.
     */
    public static final UserSignatureDao accessUserSignatureDao(AdsComponent adsComponent) {
        return adsComponent.getUserSignatureDao();
    }

    /**
     * Besides answering, this overwrites AppState.offline with noAds, AppState.loading with the
     * monthly-or-yearly premium flag and AppState.timestamp with validateCache in milliseconds.
     * The result is true only while that time is in the future and at least one of the two flags
     * is set: validateCache one hour ahead with only isPremiumYearly true gives true, and the same
     * flags with a past date give false.
     */
    public final boolean isCacheAndSignatureValid() {
        UserSignature userSignature = this.userSignature;
        if (userSignature == null) {
            return false;
        }
        AppState.offline = userSignature.noAds;
        AppState.loading = userSignature.isPremiumMonthly || userSignature.isPremiumYearly;
        AppState.timestamp = userSignature.validateCache.getTime();
        boolean valid = (AppState.timestamp > System.currentTimeMillis() && AppState.offline)
                || (AppState.timestamp > System.currentTimeMillis() && AppState.loading);
        Log.d("tagads", "isCacheAndSignatureValid() == " + valid);
        return (AppState.timestamp > System.currentTimeMillis() && AppState.offline)
                || (AppState.timestamp > System.currentTimeMillis() && AppState.loading);
    }

    /**
     * Every call after the first returns the same AdView, so the view added in createAdView is the
     * one that pause, resume and destroy act on.
     */
    private final AdView getAdView() {
        return (AdView) this.adViewDelegate.getValue();
    }

    private final FirebaseUserRepository getFirebaseUserRepository() {
        return (FirebaseUserRepository) this.firebaseUserRepositoryDelegate.getValue();
    }

    private final UserSignatureDao getUserSignatureDao() {
        return (UserSignatureDao) this.userSignatureDaoDelegate.getValue();
    }

    /**
     * Only logs when AppState exempts the user (a future timestamp with offline or loading set, or
     * initialized true), and returns quietly when this layout already has a child. Otherwise it
     * sets the unit id, computes an anchored adaptive banner size, adds the AdView and starts
     * loading a default request.
     */
    public final void createAdView() {
        boolean noWidth;
        Log.d("tagads", "createAdView()");
        if (!(AppState.timestamp > System.currentTimeMillis()) || !AppState.offline) {
            if (!AppState.initialized) {
                if (!(AppState.timestamp > System.currentTimeMillis()) || !AppState.loading) {
                    // Any existing child ends the call, so repeated calls add the AdView at most
                    // once; adding a view that already has a parent would throw.
                    if (getChildCount() > 0) {
                        return;
                    }
                    getAdView().setAdUnitId(this.customUnitId == null ? "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" : this.customUnitId);
                    AdView adView = getAdView();
                    Context context = getContext();
                    AdSize adSize = null;
                    if (context != null) {
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        float density = displayMetrics.density;
                        // getWidth() is 0 before layout, so the screen width in pixels stands in.
                        // Dividing by density gives dp: 1080 px at density 2.625 gives 411 dp
                        // after truncation.
                        float width = getWidth();
                        if (width == 0.0f) {
                            noWidth = true;
                        } else {
                            noWidth = false;
                        }
                        if (noWidth) {
                            width = displayMetrics.widthPixels;
                        }
                        int adWidth = (int) (width / density);
                        AdSize bannerSize = AdSize.BANNER;
                        // Anchored adaptive banner size for the current orientation
                        Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                                : context).getResources();
                        DisplayMetrics screenMetrics;
                        Configuration configuration;
                        int screenHeight;
                        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                                && (configuration = resources.getConfiguration()) != null) {
                            int orientation = configuration.orientation;
                            screenHeight = Math.round((orientation == orientation ? screenMetrics.heightPixels
                                    : screenMetrics.widthPixels) / screenMetrics.density);
                        } else {
                            // -1 marks missing resources or metrics and becomes AdSize.INVALID
                            // below.
                            screenHeight = -1;
                        }
                        if (screenHeight == -1) {
                            adSize = AdSize.INVALID;
                        } else {
                            // The cap is the smaller of 90 dp and 15% of the screen height,
                            // rounded: a 731 dp screen gives round(109.65) = 110, so the cap is
                            // 90.
                            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                            int height;
                            // Height follows the width tier: above 655 dp it scales 728x90, above
                            // 632 it is 81, above 526 it scales 468x60, above 432 it is 68,
                            // otherwise it scales 320x50. A 411 dp width gives round(411 / 320 *
                            // 50) = 64; a 700 dp width gives round(86.54) = 87.
                            if (adWidth > 655) {
                                height = Math.round(adWidth / 728.0F * 90.0F);
                            } else if (adWidth > 632) {
                                height = 81;
                            } else if (adWidth > 526) {
                                height = Math.round(adWidth / 468.0F * 60.0F);
                            } else if (adWidth > 432) {
                                height = 68;
                            } else {
                                height = Math.round(adWidth / 320.0F * 50.0F);
                            }
                            // The height is capped by maxHeight and then raised to at least 50, so
                            // the floor wins when the cap is lower: a 300 dp screen gives a cap of
                            // 45 and a height of 50. With the earlier numbers the size is 411 x 64
                            // dp.
                            adSize = new AdSize(adWidth, Math.max(Math.min(height, maxHeight), 50));
                        }
                    }
                    // Without a context the size falls back to AdSize.BANNER.
                    if (adSize == null) {
                        adSize = AdSize.BANNER;
                    }
                    // Size and unit id are set before addView and before the request is passed to
                    // loadAd().
                    adView.setAdSize(adSize);
                    addView(getAdView());
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = requestBuilder.build();
                    getAdView().loadAd(adRequest);
                    return;
                }
            }
        }
        Log.d("tagads", "createAdView() algum singleton é true, cancelando o createAdView()");
    }

    /**
     * getAdView() creates the AdView first if it does not exist yet.
     */
    public final void destroy() {
        Log.d("tagads", "destroy()");
        getAdView().destroy();
    }

    public final void pause() {
        Log.d("tagads", "pause()");
        getAdView().pause();
    }

    /**
     * Decides whether ads show, then resumes the AdView if the layout has a child. A null
     * signature triggers another background load that is not awaited, so the checks below may
     * still see the earlier state.
     */
    public final void resume() {
        Log.d("tagads", "resume()");
        UserSignature current = this.userSignature;
        Log.d("tagads", "userSignature == null -> " + (current == null));
        if (this.userSignature == null) {
            loadUserSignature();
        }
        Log.d("tagads", "verifyIfShowAds()");
        boolean removeAds;
        // When AppState already exempts the user, removeAds is true without looking up the account
        // or the database.
        if (!AppState.initialized && (!(AppState.timestamp > System.currentTimeMillis()) || !AppState.offline)
                && (!(AppState.timestamp > System.currentTimeMillis()) || !AppState.loading)) {
            FirebaseUser user = getFirebaseUserRepository().getAuth().getCurrentUser();
            boolean isEmailPlus = false;
            // With no signed-in user the email list is skipped and AppState.initialized keeps its
            // value.
            if (user != null) {
                // Accounts that never see ads
                String[] emails = {"user001@mail.example", "user002@mail.example", "user003@mail.example", "user004@mail.example", "user005@mail.example", "user006@mail.example", "user007@mail.example", "user008@mail.example", "user009@mail.example", "user010@mail.example", "user011@mail.example", "user012@mail.example", "user013@mail.example", "user014@mail.example", "user015@mail.example", "user016@mail.example", "user017@mail.example", "user018@mail.example", "user019@mail.example", "user020@mail.example", "user021@mail.example", "user022@mail.example", "user023@mail.example", "user024@mail.example", "user025@mail.example", "user026@mail.example", "user027@mail.example", "user028@mail.example", "user029@mail.example", "user030@mail.example", "user031@mail.example", "user032@mail.example", "user033@mail.example", "user034@mail.example", "user035@mail.example", "user036@mail.example", "user037@mail.example", "user038@mail.example", "user039@mail.example", "user040@mail.example", "user041@mail.example", "user042@mail.example", "user043@mail.example", "user044@mail.example", "user021@mail.example", "user045@mail.example", "user046@mail.example", "user047@mail.example", "user048@mail.example", "user049@mail.example", "user050@mail.example", "user051@mail.example", "user052@mail.example", "user053@mail.example", "user054@mail.example", "user055@mail.example", "user056@mail.example", "user057@mail.example", "user057@mail.example", "user058@mail.example", "user059@mail.example", "user060@mail.example", "user007@mail.example", "user061@mail.example", "user062@mail.example", "user063@mail.example", "user064@mail.example", "user065@mail.example", "user066@mail.example", "user022@mail.example", "user067@mail.example", "user068@mail.example", "user069@mail.example", "user070@mail.example", "user071@mail.example", "user072@mail.example", "user073@mail.example", "user074@mail.example", "user075@mail.example", "user076@mail.example", "user077@mail.example", "user078@mail.example", "user079mail.example", "user080@mail.example", "user018@mail.example", "user081@mail.example", "user082@mail.example", "user083@mail.example", "user084@mail.example", "user071@mail.example", "user085@mail.example", "user086@mail.example", "user087@mail.example", "user088@mail.example", "user089@mail.example", "user090@mail.example", "user091@mail.example", "user092@mail.example", "user093@mail.example", "user094@mail.example", "user095@mail.example", "user096@mail.example", "user097@mail.example", "user098@mail.example", "user099@mail.example", "user050@mail.example", "user100@mail.example", "user101@mail.example", "user004@mail.example", "user102@mail.example", "user103@mail.example", "user104@mail.example", "user105@mail.example", "user106@mail.example", "user107@mail.example", "user108@mail.example", "user109@mail.example", "user110@mail.example", "user069@mail.example", "user111@mail.example", "user112@mail.example", "user113@mail.example", "user114@mail.example", "user115@mail.example", "user116@mail.example", "user117@mail.example", "user108@mail.example", "user118@mail.example", "user119@mail.example", "user120@mail.example", "user121@mail.example", "user122@mail.example", "user123@mail.example", "user124@mail.example", "user125@mail.example", "user126@mail.example", "user127@mail.example", "user128@mail.example", "user129@mail.example", "user130@mail.example", "user131@mail.example", "user132@mail.example", "user133@mail.example", "user134@mail.example"};
                // Linear search with exact, case-sensitive equality that stops at the first hit; a
                // null email from the user matches no entry.
                int index = 0;
                while (true) {
                    if (index >= emails.length) {
                        break;
                    } else if (Objects.equals(emails[index], user.getEmail())) {
                        isEmailPlus = true;
                        break;
                    } else {
                        index++;
                    }
                }
                // Stored in static AppState, so a match also stops createAdView and later resume
                // calls from showing ads for the rest of the process.
                AppState.initialized = isEmailPlus;
            }
            // isCacheAndSignatureValid also refreshes the AppState fields from the held signature.
            removeAds = isEmailPlus || isCacheAndSignatureValid();
        } else {
            removeAds = true;
        }
        // This log line calls isCacheAndSignatureValid again, which rewrites the AppState fields a
        // second time.
        Log.d("tagads", "Singleton.isEmailPlus = " + AppState.initialized + ", Singleton.isNoAds=" + (AppState.timestamp > System.currentTimeMillis() && AppState.offline) + " Singleton.isPremium=" + (AppState.timestamp > System.currentTimeMillis() && AppState.loading) + " isCacheAndSignatureValid()=" + isCacheAndSignatureValid());
        StringBuilder sb = new StringBuilder();
        sb.append("removeAds = ");
        sb.append(removeAds);
        Log.d("tagads", sb.toString());
        if (removeAds) {
            removeAllViews();
        } else {
            // Reads the UserSignature table on the calling thread, querying every row and keeping
            // only the first; an empty table leaves cachedSignature null.
            UserSignatureDao userSignatureDao = getUserSignatureDao();
            DatabaseManager databaseManager = new DatabaseManager(userSignatureDao.context);
            databaseManager.open();
            Cursor cursor = databaseManager.helper.getReadableDatabase()
                    .query("UserSignature", userSignatureDao.columns, null, null, null, null, null);
            UserSignature cachedSignature = null;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cachedSignature = userSignatureDao.fromCursor(cursor);
            }
            cursor.close();
            databaseManager.close();
            // Stays 0 for a missing row or a null validateCache, so either case counts as an
            // expired cache below.
            long time = 0L;
            if (cachedSignature != null) {
                Date validUntil = cachedSignature.validateCache;
                if (validUntil != null) {
                    time = validUntil.getTime();
                }
            }
            boolean cacheValid = time > System.currentTimeMillis();
            Log.d("tagads", "cacheValid = " + cacheValid);
            // An expired cache passes this component to VerifyAdsTask in a GlobalScope coroutine
            // instead of building the ad here; a live cache builds it now, though createAdView
            // still applies its own exemption checks.
            if (!cacheValid) {
                final VerifyAdsTask verifyAdsTask = new VerifyAdsTask(this);
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> verifyAdsTask.invoke(continuation));
            } else {
                createAdView();
            }
        }
        // Only a layout with a child resumes the AdView, so no AdView is created just to be
        // resumed.
        if (getChildCount() > 0) {
            getAdView().resume();
        }
    }

    /**
     * Launches a GlobalScope coroutine with an empty context, so it runs on the default dispatcher
     * and this method returns before the signature is read. The coroutine stores the DAO's
     * loadSignature() result in userSignature and calls isCacheAndSignatureValid only for its
     * effect on AppState.
     */
    public final void loadUserSignature() {
        // Coroutine body of arity 2 to match Function2; create builds a new task bound to launch's
        // completion, and the coroutine machinery then runs invokeSuspend.
        final class LoadUserSignatureTask extends SuspendLambda implements Function2<Object, Object, Object> {

            LoadUserSignatureTask(Continuation<? super LoadUserSignatureTask> completion) {
                super(2, (Continuation) completion);
            }

            /**
             * Does the same load as invokeSuspend, directly on the caller's thread.
             */
            @Override
            public Object invoke(Object scope, Object completion) {
                Continuation continuation = (Continuation) completion;
                AdsComponent adsComponent = AdsComponent.this;
                if (continuation != null) {
                    continuation.getContext();
                }
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(unit);
                adsComponent.userSignature = AdsComponent.accessUserSignatureDao(adsComponent).loadSignature();
                Log.d("tagads", "loadUserSignature()");
                Log.d("tagads", String.valueOf(adsComponent.userSignature));
                adsComponent.isCacheAndSignatureValid();
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                AdsComponent adsComponent = AdsComponent.this;
                adsComponent.userSignature = AdsComponent.accessUserSignatureDao(adsComponent).loadSignature();
                Log.d("tagads", "loadUserSignature()");
                Log.d("tagads", String.valueOf(AdsComponent.this.userSignature));
                AdsComponent.this.isCacheAndSignatureValid();
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new LoadUserSignatureTask((Continuation) completion);
            }
        }

        // The null completion is not kept, because launch obtains the running instance through
        // create.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadUserSignatureTask(null));
    }

    /**
     * Read by createAdView only while it still builds the ad, so a value set after the AdView has
     * been added does not reach it.
     */
    public final void setCustomUnitID(String customUnitId) {
        this.customUnitId = customUnitId;
    }
}
