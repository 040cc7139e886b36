/*
 * Ads SDK initialization callback that takes no action. The single shared INSTANCE can be passed
 * wherever a completion listener is required.
 */
package app.cartao.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    /**
     * Ignores the initialization status it receives.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
