/*
 * Wires up the app process at startup: onCreate initializes the ads SDK, applies the saved night
 * mode, builds the AppContainer, publishes the application into AppState, enables Firestore
 * offline persistence and registers a process-wide lifecycle observer. AppContainer holds one
 * BillingDataSource shared across the process, created on first use, and wraps it in a
 * BillingRepository together with a UserSignatureDao local store and the global coroutine scope.
 * The observer opens PinActivity each time the process returns to the foreground once
 * AppState.ready is set. attachBaseContext installs MultiDex before onCreate runs, and
 * getAppContainer fails if it is read before onCreate has assigned the container.
 */
package com.lanrarix.application;

import android.content.Context;

import com.lanrarix.billing.BillingDataSource;
import com.lanrarix.view.PinActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import app.cartao.ads.AdsInitListener;
import app.billing.BillingRepository;
import app.dao.UserSignatureDao;
import app.cartao.util.AppState;
import app.cartao.util.ThemeUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;

/**
 * Application class: sets up ads, theme, the app container, Firestore and the
 * process lifecycle listener.
 */
public final class CartaoFacilApplication extends MultiDexApplication {

  public static final int DEFAULT_VALUE = 0;

  /**
   * An inner, non-static class, so it needs an enclosing application instance; onCreate is where
   * it is built.
   */
  public final class AppContainer {

    public final GlobalScope scope = GlobalScope.INSTANCE;

    public final UserSignatureDao localStore = new UserSignatureDao(
            CartaoFacilApplication.this
    );

    public final BillingDataSource billingDataSource;
    public final BillingRepository purchaseRepository;

    public AppContainer() {
      // Lazily created shared billing data source (double-checked locking)
      BillingDataSource instance = BillingDataSource.instance;
      if (instance == null) {
        // The second read inside the lock on the companion object stops two threads that both saw
        // null from each creating a data source.
        synchronized (BillingDataSource.Companion) {
          instance = BillingDataSource.instance;
          if (instance == null) {
            instance = BillingDataSource.instance = new BillingDataSource(
                    CartaoFacilApplication.this,
                    scope,
                    BillingRepository.ADS_SKUS,
                    BillingRepository.SUBSCRIPTION_SKUS,
                    null,
                    null
            );
          }
        }
      }
      this.billingDataSource = instance;

      // The repository gets the same shared data source, the local store and the scope, so billing
      // state and stored signatures go through one object.
      this.purchaseRepository = new BillingRepository(this.billingDataSource, localStore, this.scope);
    }

  }

  public static final class AppLifecycleListener implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
      // The PIN screen is only shown when AppState.ready is set, so a start before the app marks
      // itself ready does nothing.
      if (AppState.ready) {
        // VoidAction is passed as a callback that does nothing and returns Unit.
        PinActivity.start(this.context, VoidAction.INSTANCE);
      }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onMoveToBackground() {
      // moving to background
    }

    public final Context context;

    public AppLifecycleListener(Context context) {
      // Throws at construction on a null context instead of failing later when the PIN screen is
      // started.
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
    }

  }

  /**
   * Stays null until onCreate runs; read it through getAppContainer.
   */
  public AppContainer appContainer;

  @Override
  public void onCreate() {
    super.onCreate();
    // Mobile Ads SDK initialization, reporting completion to the app's listener
    MobileAds.initialize(this, AdsInitListener.INSTANCE);
    ThemeUtils.applySavedNightMode(this);


    appContainer = new AppContainer();
    AppState.application = this;
    FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
            .setPersistenceEnabled(true)
            .build();
    // Firestore refuses settings changes once the instance is in use, so this must run before any
    // Firestore access.
    FirebaseFirestore.getInstance().setFirestoreSettings(settings);
    // The observer is added to the process lifecycle rather than to an activity, so it hears
    // whole-app foreground and background moves.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener(this));
  }

  @Override
  public void attachBaseContext(Context base) {
    Intrinsics.checkNotNullParameter(base, "base");
    super.attachBaseContext(base);
    // Runs after super.attachBaseContext because it needs the base context to be attached.
    MultiDex.install(this);
  }

  public final AppContainer getAppContainer() {
    final AppContainer localAppContainer = this.appContainer;
    if (localAppContainer != null) {
      return localAppContainer;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("appContainer");
      // Never reached, since the call above always throws; it gives the method a path that ends
      // without a return value.
      throw null;
    }
  }
}
