/*
 * Stand-in for the Google Mobile Ads SDK (an ad service), with only the members this app calls.
 * No ad network is reachable here, so it never has an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: loadAd reports a failure and isLoaded() stays false. */
public class InterstitialAd {

    /** The SDK's error code for a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
