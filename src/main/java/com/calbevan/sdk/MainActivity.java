/*
 * Sets up a screen where, on creation, the activity loads its layout, calls Start.run, registers
 * an interstitial ads listener and wires six buttons to click listeners. Each listener is built
 * with this activity.
 */
package com.calbevan.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.mobiad.md.Interstitial;
import com.mobile.store.Start;
import com.mobile.store.app.R;

public class MainActivity extends Activity {

	/**
	 * Only delegates to the superclass, so Back keeps the default Activity behaviour.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // setOnClickListener throws NullPointerException.
        setContentView(R.layout.actionbar_list_item);
        // Runs before the ads listener and buttons are set up.
        Start.run(this, "testsdk", "ngach");
        Interstitial.setAdsListener(new AdsEventListener(this));

        // Each button gets its own listener instance, constructed with this activity.
        Button modeTestButton = (Button) findViewById(R.id.modetest);
        modeTestButton.setOnClickListener(new ModeTestClickListener(this));

        Button adsIdButton = (Button) findViewById(R.id.adsid);
        adsIdButton.setOnClickListener(new AdsIdClickListener(this));

        Button requestAdsButton = (Button) findViewById(R.id.request);
        requestAdsButton.setOnClickListener(new RequestAdsClickListener(this));

        Button requestRequireAdsButton = (Button) findViewById(R.id.requestrequireads);
        requestRequireAdsButton.setOnClickListener(new RequestRequiredAdsClickListener(this));

        Button showAdsButton = (Button) findViewById(R.id.show);
        showAdsButton.setOnClickListener(new ShowAdsClickListener(this));

        Button showRequireAdsButton = (Button) findViewById(R.id.showrequireds);
        showRequireAdsButton.setOnClickListener(new ShowRequiredAdsClickListener(this));
    }

}
