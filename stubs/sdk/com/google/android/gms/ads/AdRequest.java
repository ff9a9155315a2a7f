package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (the SDK is not served here); its keywords are
 * dropped, as no ad is ever asked for.
 */
public class AdRequest {

    public static class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
