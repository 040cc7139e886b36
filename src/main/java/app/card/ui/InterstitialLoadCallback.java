/*
 * Keeps the fragment's interstitialAd field in step with the latest load attempt: it holds the
 * loaded ad on success and null on failure.
 */
package app.card.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final CartaoFragment fragment;

    public InterstitialLoadCallback(CartaoFragment cartaoFragment) {
        this.fragment = cartaoFragment;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Clearing the field means a failed reload also drops an ad that loaded earlier.
        this.fragment.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        this.fragment.interstitialAd = ad;
    }
}
