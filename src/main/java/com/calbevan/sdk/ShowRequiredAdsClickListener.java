/*
 * Click handler that asks the ad SDK to show the required ad already loaded; when none is loaded,
 * the SDK's listener reports a failure instead.
 */
package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;

import com.mobiad.md.Interstitial;

/**
 * Show required: shows the loaded required ad.
 */
public class ShowRequiredAdsClickListener implements View.OnClickListener {
    final Activity activity;

    public ShowRequiredAdsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interstitial.showRequiredAds(activity);
    }
}
