package com.lanrarix.application;

import android.content.Context;
import android.os.RemoteException;

import com.lanrarix.billing.BillingDataSource;
import com.lanrarix.view.PinActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import app.cartao.ads.AdsInitListener;
import app.billing.BillingRepository;
import app.dao.UserSignatureDao;
import app.cartao.util.AppState;
import app.cartao.util.ThemeUtils;

import f.s.c0;
import f.s.d0;
import f.s.q;
import f.v.b;

import g.d.b.b.g.a.aq;
import g.d.b.b.g.a.er;
import g.d.b.b.g.a.l10;
import g.d.b.b.g.a.ln;
import g.d.b.b.g.a.mr;
import g.d.b.b.g.a.q10;
import g.d.b.b.g.a.xp;
import g.d.b.b.g.a.yp;
import g.d.b.b.g.a.za0;
import g.d.b.b.g.a.zp;
import g.d.d.w.m_2;

import j.o.c.j_2;

import java.util.Objects;

import k.a.v0;

/**
 * Application class: sets up ads, theme, the app container, Firestore and the
 * process lifecycle listener.
 */
public final class CartaoFacilApplication extends b {

  public static final int DEFAULT_VALUE = 0;

  public final class AppContainer {

    public final v0 scope = v0.i;

    public final UserSignatureDao localStore = new UserSignatureDao(
            CartaoFacilApplication.this
    );

    public final BillingDataSource billingDataSource;
    public final BillingRepository purchaseRepository;

    public AppContainer() {
      // Lazily created shared billing data source (double-checked locking)
      BillingDataSource instance = BillingDataSource.instance;
      // Checked again inside the lock so only one BillingDataSource is built even when containers
      // are created on several threads; every container shares it.
      if (instance == null) {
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

      // Needs billingDataSource assigned above; the repository and the data source share the same
      // scope.
      this.purchaseRepository = new BillingRepository(this.billingDataSource, localStore, this.scope);
    }

  }

  public static final class AppLifecycleListener implements q {

    @c0(f.s.l_2.a.ON_START)
    public final void onMoveToForeground() {
      // Runs on every ON_START, so the PIN screen opens each time the app returns to the
      // foreground once AppState.ready is set.
      if (AppState.ready) {
        PinActivity.start(this.context, VoidAction.INSTANCE);
      }
    }

    @c0(f.s.l_2.a.ON_STOP)
    public final void onMoveToBackground() {
      // moving to background
    }

    public final Context context;

    public AppLifecycleListener(Context context) {
      j_2.e(context, "context");
      this.context = context;
    }

  }

  public AppContainer appContainer;

  @Override
  public void onCreate() {
    super.onCreate();
    // Mobile Ads SDK initialization, reporting completion to the app's listener
    AdsInitListener adsListener = AdsInitListener.INSTANCE;
    aq adsManager = aq.a();
    // Under the lock: if setup is running, queue the listener; if it has finished, call it at
    // once; otherwise start setup here.
    synchronized (adsManager.b) {
      if (adsManager.d) {
        aq.a().a_4.add(adsListener);
      } else if (adsManager.e) {
        adsListener.a(adsManager.c());
      } else {
        // Marked before setup starts so callers arriving meanwhile are queued instead of starting
        // it a second time.
        adsManager.d = true;
        aq.a().a_4.add(adsListener);
        try {
          if (l10.b == null) {
            l10.b = new l10();
          }
          l10.b.a(this, null);
          adsManager.d(this);
          adsManager.c.W2(new zp(adsManager));
          adsManager.c.H2(new q10());
          adsManager.c.c();
          adsManager.c.E2(null, new g.d.b.b.e.b<>(null));
          Objects.requireNonNull(adsManager.f);
          Objects.requireNonNull(adsManager.f);
          mr.a(this);
          er<Boolean> flag = mr.c3;
          if (!ln.d.c.a(flag).booleanValue() && !adsManager.b().endsWith("0")) {
            g.d.b.b.c.a.U3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
            adsManager.g_3 = new yp(adsManager);
            za0.b.post(new xp(adsManager, adsListener));
          }
        } catch (RemoteException e) {
          g.d.b.b.c.a.n4("MobileAdsSettingManager initialization failed", e);
        }
      }
    }
    ThemeUtils.applySavedNightMode(this);


    appContainer = new AppContainer();
    // Set after appContainer so code reaching the application through AppState finds the container
    // already built.
    AppState.application = this;
    FirebaseFirestore firestore;
    m_2.b settingsBuilder = new m_2.b();
    j_2.e(settingsBuilder, "$this$firestoreSettings");
    settingsBuilder.c = true;
    m_2 settings = settingsBuilder.a();
    j_2.b(settings, "builder.build()");
    firestore = FirebaseFirestore.a();
    synchronized(firestore.b) {
      g.d.b.c.a.W(settings, "Provided settings must not be null.");
      // Settings can change only before this instance has started; reapplying equal settings is
      // accepted, different ones throw.
      if (firestore.h != null && !firestore.g_3.equals(settings)) {
        throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
      }
      firestore.g_3 = settings;
    }
    // Registered last, after the container and AppState.application exist, since a start event can
    // open PinActivity.
    d0.q.n.a(new AppLifecycleListener(this));
  }

  @Override
  public void attachBaseContext(Context base) {
    j_2.e(base, "base");
    super.attachBaseContext(base);
    f.v.a.e(this);
  }

  public final AppContainer getAppContainer() {
    final AppContainer localAppContainer = this.appContainer;
    // Fails instead of returning null when called before onCreate has built the container.
    if (localAppContainer != null) {
      return localAppContainer;
    } else {
      j_2.k("appContainer");
      throw null;
    }
  }
}
