package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener (the SDK is not served here).
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
