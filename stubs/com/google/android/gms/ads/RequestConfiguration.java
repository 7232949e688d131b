/*
 * The builder's setters drop their values here, which the SDK's builder keeps.
 */
package com.google.android.gms.ads;

public class RequestConfiguration {

    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;
    public static final String MAX_AD_CONTENT_RATING_MA = "MA";

    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(int tag) {
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
