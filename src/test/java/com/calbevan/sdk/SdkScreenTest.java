/*
 * Robolectric tests that click the SDK demo screen's buttons and read back the latest Toast. A
 * request followed by a show must report loading and then showing, and a show alone must fail.
 */
package com.calbevan.sdk;

import static org.junit.Assert.assertEquals;

import com.mobile.store.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkScreenTest
{
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * Returns the newest Toast's text, which is an earlier Toast's text if the click showed none.
	 */
	private String click(int button)
	{
		activity.findViewById(button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void requestThenShowForEitherKind()
	{
		String adsId = click(R.id.adsid);
		// The id must read the same on a second click.
		assertEquals(adsId, click(R.id.adsid));
		click(R.id.modetest);
		assertEquals("Loaded: ad (test mode)", click(R.id.request));
		assertEquals("Shown: ad", click(R.id.show));
		assertEquals("Loaded: required ad (test mode)", click(R.id.requestrequireads));
		assertEquals("Shown: required ad", click(R.id.showrequireds));
	}

	@Test
	public void showWithNothingRequestedFails()
	{
		assertEquals("Failed: no ad loaded", click(R.id.show));
		assertEquals("Failed: no required ad loaded", click(R.id.showrequireds));
	}
}
