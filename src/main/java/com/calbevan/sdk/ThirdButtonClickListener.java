package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;

import com.mobiad.md.Interstitial;

/**
 * Request: asks the SDK for an ad.
 */
public class ThirdButtonClickListener implements View.OnClickListener {
    final Activity activity;

    public ThirdButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interstitial.requestAds(activity);
    }
}
