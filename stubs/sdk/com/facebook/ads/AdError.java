package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad error (the SDK is not served here).
 */
public class AdError {
}
