/*
 * Click handler that turns on the ad SDK's test mode, then confirms it with a short Toast on the
 * activity it was built with.
 */
package com.calbevan.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.mobiad.md.Interstitial;

/**
 * Mode test: switches the SDK to test mode.
 */
public class ModeTestClickListener implements View.OnClickListener {
    final Activity activity;

    public ModeTestClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interstitial.setTestMode(true);
        Toast.makeText(activity, "Test mode on", Toast.LENGTH_SHORT).show();
    }
}
