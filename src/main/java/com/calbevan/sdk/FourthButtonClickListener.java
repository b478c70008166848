package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;

import com.mobiad.md.Interstitial;

/**
 * Request required: asks the SDK for a required ad.
 */
public class FourthButtonClickListener implements View.OnClickListener {
    final Activity activity;

    public FourthButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interstitial.requestRequiredAds(activity);
    }
}
