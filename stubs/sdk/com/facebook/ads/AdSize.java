package com.facebook.ads;

/**
 * Stand-in for Audience Network's banner sizes (the SDK is not served here).
 */
public class AdSize {
    /**
     * Carries no dimensions, unlike the SDK's size, which is 50 high.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
