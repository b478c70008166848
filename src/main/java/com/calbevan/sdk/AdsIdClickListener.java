package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.mobiad.md.Interstitial;

/**
 * Ads id: shows the id that the SDK keeps for this install.
 */
public class AdsIdClickListener implements View.OnClickListener {
    final Activity activity;

    public AdsIdClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps must show the same text; SdkScreenTest checks that the id stays fixed
        // between calls.
        Toast.makeText(activity, "Ads id: " + Interstitial.getAdsId(activity), Toast.LENGTH_SHORT).show();
    }
}
