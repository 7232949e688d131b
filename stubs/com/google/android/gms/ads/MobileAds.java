/*
 * Stand-in for the Google Mobile Ads SDK (an ad service), with only the members this app calls.
 * No ad network is reachable here, so it never has an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Ignored here; the SDK applies it.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Nothing to start: calls the listener back at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
