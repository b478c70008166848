package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;

import com.mobiad.md.Interstitial;

/**
 * Show required: shows the loaded required ad.
 */
public class SixthButtonClickListener implements View.OnClickListener {
    final Activity activity;

    public SixthButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interstitial.showRequiredAds(activity);
    }
}
