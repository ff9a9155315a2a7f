/*
 * Single no-argument callback: implementers run onAction when notified.
 */
package com.calterex.band.music.utils;

public interface AICallback {
    void onAction();
}
