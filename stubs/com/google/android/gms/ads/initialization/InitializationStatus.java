// Stand-in for play-services-ads' InitializationStatus: what MobileAds.initialize reports (the app
// reads nothing from it).
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the library's version offers getAdapterStatusMap.
 */
public interface InitializationStatus {
}
