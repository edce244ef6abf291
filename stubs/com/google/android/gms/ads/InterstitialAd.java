// Stand-in for the Google Mobile Ads SDK's interstitial ad, which no registry here serves.
// There is no ad network, so no ad ever loads and show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, so nothing is ever shown. The SDK reports true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
