package app.cartao.ads;

import com.lanrarix.application.CartaoFacilApplication;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    /**
     * Ignores the initialization status it receives and only reads
     * CartaoFacilApplication.DEFAULT_VALUE.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int initState = CartaoFacilApplication.DEFAULT_VALUE;
    }
}
