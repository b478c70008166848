/*
 * Robolectric tests of the detail screen. A row of each store tab is tapped, the intent it starts
 * is opened as a detail activity, and the HTML in its web view is checked, along with the install
 * button and the description extractor.
 */
package com.zaltetor.mobileappstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.mobile.store.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest
{
	/** Taps the first row of a store tab and opens the detail screen that the tap asks for. */
	private static AppDetailActivity tapFirstRow(int tabIndex)
	{
		// start installs the store replacement and pauses background tasks, so settle is needed
		// for the tab switch and list load to finish.
		MainActivity activity = Launch.start(MainActivity.class);
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(tabIndex));
		Launch.settle();
		// A null view with position and id 0 stands for a tap on the first row.
		Launch.list(activity, tabIndex).getListView().performItemClick(null, 0, 0);
		return open(shadowOf(activity).getNextStartedActivity());
	}

	static AppDetailActivity open(Intent intent)
	{
		// The screen may load its page in the background, so settle must run before the web view
		// holds any data.
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
		Launch.settle();
		// The interstitial loads with the screen and is shown once.
		assertEquals(1, ShadowToast.shownToastCount());
		return detail;
	}

	static String page(Activity detail)
	{
		// Without the line breaks that the HTML cleaner puts in.
		return shadowOf((WebView) detail.findViewById(R.id.webView_text)).getLastLoadData().data.replace("\n", "");
	}

	@Test
	public void googlePlayRowShowsCleanedDescriptionAndInstalls()
	{
		AppDetailActivity detail = tapFirstRow(0);
		assertTrue(page(detail).contains("Forecasts for <b>every</b> city."));
		assertFalse(page(detail).contains("steal"));

		detail.findViewById(R.id.install_app).performClick();
		// Install starts a view of the row's market link, carrying its package id.
		assertEquals("market://details?id=com.sunny.weather", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void itunesRowShowsEscapedTitleAndSummary()
	{
		AppDetailActivity detail = tapFirstRow(1);
		assertTrue(page(detail).contains("<h2>Sticky Notes &amp; Lists</h2>"));
		assertTrue(page(detail).contains("Keep your notes."));
		assertEquals(View.GONE, detail.findViewById(R.id.install_app).getVisibility());
	}

	@Test
	public void windowsPhoneRowFetchesItsPage()
	{
		String page = page(tapFirstRow(2));
		assertTrue(page.contains("<h2>Metro Notes</h2>"));
		assertTrue(page.contains("4 stars (1,204)"));
		assertTrue(page.contains("Notes that sync.<br>* Tiles"));
		assertFalse(page.contains("Not this one"));
	}

	@Test
	public void windowsPhoneLinkWithNoPageShowsTheHeaderAlone()
	{
		// The search term carries the link to the detail screen. This link has no page in the
		// store replacement, so the fetch fails and the page ends right after the header lines.
		AppConfig.getInstance().setSearchTerm("http://www.windowsphone.com/en-us/store/app/gone/00");
		Intent intent = new Intent().putExtra("TITLE_TEXT", "Gone").putExtra("GET_PLATFORM", 2);
		String page = page(open(intent));
		assertTrue(page.startsWith("<html><body><h2>Gone</h2>"));
		assertTrue(page.endsWith("<br/></body></html>"));
	}

	@Test
	public void extractDescriptionRules()
	{
		AppDetailActivity detail = new AppDetailActivity();
		// The first div's class has an extra word, so it is passed over; the second div's pre text
		// comes out as a, b and c joined by br tags and asterisks.
		assertEquals("a<br>* b<br>* c", detail.extractDescription(
				"<div class=\"description extra\"><pre>x</pre></div><div class=\"description\"><pre>a%0A%2022; b&#10;&#8226; c</pre></div>")
				.replace("\n", ""));
		// No pre in a matching div: the whole page, cleaned, is the description.
		assertEquals("<p>only text</p>", detail.extractDescription("<p>only text</p><script>x()</script>"));
	}
}
