package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes (the SDK is not served here).
 */
public class AdSize {
    /**
     * Carries no dimensions, unlike the SDK's full-width, auto-height size.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
