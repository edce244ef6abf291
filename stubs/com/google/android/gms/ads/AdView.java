// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves.
// There is no ad network, so it stays an empty view and loadAd never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing here, unlike the SDK, which fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
