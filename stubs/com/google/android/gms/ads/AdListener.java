// Stand-in for play-services-ads' AdListener: banner load outcome callbacks.
package com.google.android.gms.ads;

/**
 * Only the load callbacks exist here; the library's AdListener also offers onAdClicked,
 * onAdClosed, onAdOpened and onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
