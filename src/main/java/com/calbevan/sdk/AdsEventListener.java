package com.calbevan.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.mobiad.md.AdsListener;

/**
 * Shows each ad event of the SDK, with the kind of ad, to the user as a Toast.
 */
public class AdsEventListener implements AdsListener {
    final Activity activity;

    public AdsEventListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(String kind, boolean testMode) {
        // kind names the ad, as "ad" or "required ad"; test mode adds a suffix, e.g. "Loaded:
        // required ad (test mode)".
        toast("Loaded: " + kind + (testMode ? " (test mode)" : ""));
    }

    @Override
    public void onAdShown(String kind) {
        toast("Shown: " + kind);
    }

    @Override
    public void onAdFailed(String kind) {
        // Reported when a show finds nothing loaded.
        toast("Failed: no " + kind + " loaded");
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
