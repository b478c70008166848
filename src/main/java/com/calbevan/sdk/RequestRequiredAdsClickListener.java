/*
 * Click handler that asks the ad SDK to load a required ad for the held activity; this class
 * reports nothing itself, and any outcome comes from the SDK's listener.
 */
package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;

import com.mobiad.md.Interstitial;

/**
 * Request required: asks the SDK for a required ad.
 */
public class RequestRequiredAdsClickListener implements View.OnClickListener {
    final Activity activity;

    public RequestRequiredAdsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interstitial.requestRequiredAds(activity);
    }
}
