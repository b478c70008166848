/*
 * Stand-in for Google's ads library (an ad service, not rebuilt here): loadAd marks the ad loaded
 * and reports it at once; show puts up a plain Toast that says it is an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public final class InterstitialAd {
    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Never calls onAdClosed, unlike the library, which reports it once the user closes the ad.
     */
    public void show() {
        loaded = false;
        Toast.makeText(context, "Ad (stand-in interstitial)", Toast.LENGTH_SHORT).show();
    }
}
