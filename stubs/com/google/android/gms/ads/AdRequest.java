/*
 * Stand-in for the Google Mobile Ads SDK (an ad service), with only the members this app calls.
 * No ad network is reachable here, so it never has an ad.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        /**
         * Drops the extras, unlike the SDK, which sends them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
