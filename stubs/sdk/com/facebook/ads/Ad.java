package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad (the SDK is not served here, and ad services are not
 * rebuilt).
 */
public interface Ad {
}
