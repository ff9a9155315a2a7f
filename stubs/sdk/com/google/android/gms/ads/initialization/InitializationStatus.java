package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialization status (the SDK is not served here).
 */
public interface InitializationStatus {
}
