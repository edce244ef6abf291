package com.garvoto.surahalqadr.LoadedAds;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the app's one interstitial ad: loaded at start, shown when the surah and settings screens
 * open if it has loaded, then loaded again for the next time.
 */
public class InterstitialAdSingleton {

    private static InterstitialAdSingleton instance;
    private final InterstitialAd interstitialAd;

    private InterstitialAdSingleton(Context context) {
        // The application context is kept rather than the caller's activity, because the instance
        // lives as long as the process.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
    }

    public static synchronized InterstitialAdSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdSingleton(context);
        }
        return instance;
    }

    public void firstInterstitialLoad() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The next ad is requested only after one is shown; if none has loaded, nothing is
            // shown and no new load starts here.
            firstInterstitialLoad();
        }
    }
}
