package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' reward of a rewarded video (the SDK is not served here).
 */
public interface RewardItem {
}
