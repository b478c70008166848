/*
 * Click handler that asks the ad SDK to show the ordinary ad already loaded; when none is loaded,
 * the SDK's listener reports a failure.
 */
package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;

import com.mobiad.md.Interstitial;

/**
 * Show: shows the loaded ad.
 */
public class ShowAdsClickListener implements View.OnClickListener {
    final Activity activity;

    public ShowAdsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interstitial.showAds(activity);
    }
}
