/*
 * Shows the detail screen's interstitial ad as soon as it finishes loading, reaching it through
 * AppDetailActivity.getInterstitialAd; closing the ad does nothing.
 */
package com.zaltetor.mobileappstore;

import com.google.android.gms.ads.AdListener;

class AppDetailAdListener extends AdListener
{
	final AppDetailActivity appDetailActivity;
	AppDetailAdListener(AppDetailActivity activity)
    {
		appDetailActivity = activity;
    }

    @Override
    public void onAdClosed()
    {
		
    }
    
    @Override
    public void onAdLoaded()
    {
    	if(AppDetailActivity.getInterstitialAd(appDetailActivity).isLoaded())
        	AppDetailActivity.getInterstitialAd(appDetailActivity).show();
    }
}
