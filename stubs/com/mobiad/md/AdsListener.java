/*
 * Stand-in for the listener type of the com.mobiad.md ad SDK, an ad service that is not rebuilt
 * here; it carries only the events that the SDK test screen shows.
 */
package com.mobiad.md;

public interface AdsListener {
    void onAdLoaded(String kind, boolean testMode);

    void onAdShown(String kind);

    void onAdFailed(String kind);
}
