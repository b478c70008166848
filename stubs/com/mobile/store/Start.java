/*
 * Stand-in for com.mobile.store.Start, the ad service's start call, which is not rebuilt here: it
 * only logs the ids that it is given.
 */
package com.mobile.store;

import android.app.Activity;
import android.util.Log;

public final class Start {
    private Start() {
    }

    public static void run(Activity activity, String appId) {
        Log.i("Start", "ad service started for " + appId);
    }

    public static void run(Activity activity, String appId, String publisherId) {
        Log.i("Start", "ad service started for " + appId + " / " + publisherId);
    }
}
