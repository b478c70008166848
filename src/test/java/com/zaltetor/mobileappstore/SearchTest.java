/*
 * Robolectric test of the search tab. A search must show the progress bar until its background
 * work ends, list the matches and open a match's detail page. An unknown term must list nothing,
 * and of two overlapping searches only the last may fill the list.
 */
package com.zaltetor.mobileappstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mobile.store.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest
{
	@Test
	public void searchListsMatchingEntriesAndOpensTheirDetail()
	{
		MainActivity activity = Launch.start(MainActivity.class);
		// Tab 3 is the search tab.
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(3));
		Launch.settle();
		View progressBar = activity.findViewById(R.id.progressbar);
		ListView results = (ListView) activity.findViewById(R.id.listView);

		((EditText) activity.findViewById(R.id.editSearch)).setText("weather");
		activity.findViewById(R.id.searchButton).performClick();
		// Checked before settle, while the search task still waits in the paused executor.
		assertEquals(View.VISIBLE, progressBar.getVisibility());
		Launch.settle();
		assertEquals(View.GONE, progressBar.getVisibility());
		assertEquals(2, results.getAdapter().getCount());
		assertEquals("Weather Radar", ((AppEntry) results.getAdapter().getItem(1)).title);

		results.performItemClick(null, 0, 0);
		String page = AppDetailTest.page(AppDetailTest.open(shadowOf(activity).getNextStartedActivity()));
		assertTrue(page.contains("Forecasts for <b>every</b> city."));

		((EditText) activity.findViewById(R.id.editSearch)).setText("nothing like it");
		// The search icon starts a search just as the button does.
		activity.findViewById(R.id.searchIcon).performClick();
		Launch.settle();
		assertEquals(0, results.getAdapter().getCount());
		assertEquals(View.GONE, progressBar.getVisibility());

		// A second search started before the first one ends shows only its own results.
		((EditText) activity.findViewById(R.id.editSearch)).setText("weather");
		activity.findViewById(R.id.searchButton).performClick();
		((EditText) activity.findViewById(R.id.editSearch)).setText("ninja");
		// Both searches wait in the paused executor until settle, so they overlap; afterward the
		// list must hold only the second search's single result.
		activity.findViewById(R.id.searchButton).performClick();
		Launch.settle();
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("Ninja Run", ((AppEntry) results.getAdapter().getItem(0)).title);
	}
}
