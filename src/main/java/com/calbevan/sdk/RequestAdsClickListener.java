/*
 * Click handler that asks the ad SDK to load an ordinary ad for the held activity; the outcome is
 * reported through the SDK's listener, not here.
 */
package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;

import com.mobiad.md.Interstitial;

/**
 * Request: asks the SDK for an ad.
 */
public class RequestAdsClickListener implements View.OnClickListener {
    final Activity activity;

    public RequestAdsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interstitial.requestAds(activity);
    }
}
