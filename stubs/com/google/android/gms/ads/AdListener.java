/*
 * Stand-in for Google's ads library (an ad service, not rebuilt here): the listener's two events.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
