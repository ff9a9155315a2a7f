package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's entry point (the SDK is not served here): nothing to set up.
 */
public class AudienceNetworkAds {

    /**
     * Does nothing, where the SDK starts its initialization.
     */
    public static void initialize(Context context) {
    }
}
