// Stand-in for the Google Mobile Ads interstitial: no ad ever loads, so isLoaded() is false,
// show() shows nothing, and a load reports a failure to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** The ad service's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            // Reported at once, inside loadAd; the real ad reports its result later.
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
