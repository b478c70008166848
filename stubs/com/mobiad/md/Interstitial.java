/*
 * Stand-in for com.mobiad.md.Interstitial, an ad SDK that is not rebuilt here. A request loads an
 * ad of its kind at once and reports it loaded; a show reports shown when one of its kind is
 * loaded, failed when none is. The activity is only where a real ad would show: nothing is
 * fetched or drawn.
 */
package com.mobiad.md;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Interstitial {
    public static final String ADS = "ad";
    public static final String REQUIRED_ADS = "required ad";

    private static AdsListener listener;
    private static boolean testMode;
    /** The loaded ads by kind, each with the test-mode flag that it was loaded under. */
    private static final Map<String, Boolean> loaded = new HashMap<String, Boolean>();

    private Interstitial() {
    }

    public static void setAdsListener(AdsListener adsListener) {
        listener = adsListener;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    /** One random id, made on first use and kept for the install. */
    public static String getAdsId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mobiad", Context.MODE_PRIVATE);
        String id = preferences.getString("ads_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("ads_id", id).commit();
        }
        return id;
    }

    public static void requestAds(Activity activity) {
        request(ADS);
    }

    public static void requestRequiredAds(Activity activity) {
        request(REQUIRED_ADS);
    }

    public static void showAds(Activity activity) {
        show(ADS);
    }

    public static void showRequiredAds(Activity activity) {
        show(REQUIRED_ADS);
    }

    private static void request(String kind) {
        loaded.put(kind, testMode);
        if (listener != null) {
            listener.onAdLoaded(kind, testMode);
        }
    }

    private static void show(String kind) {
        boolean wasLoaded = loaded.remove(kind) != null;
        if (listener == null) {
            return;
        }
        if (wasLoaded) {
            listener.onAdShown(kind);
        } else {
            listener.onAdFailed(kind);
        }
    }
}
