/*
 * Robolectric tests of the main store screen. The action-bar tabs and the view pager must follow
 * each other, and the offline dialog must retry and exit. Each list tab must read its source, fill
 * its rows and reload when a spinner choice changes.
 */
package com.zaltetor.mobileappstore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mobile.store.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreTabsTest
{
	/**
	 * Joins the titles, each followed by a semicolon, so a whole list compares as one string.
	 */
	private static String titles(CategoryListFragment fragment)
	{
		StringBuilder titles = new StringBuilder();
		for (Object entry : fragment.items)
			titles.append(((AppEntry) entry).title).append(';');
		return titles.toString();
	}

	/**
	 * Settles after the change, because a new selection reloads the list through a background
	 * task.
	 */
	private static void choose(CategoryListFragment fragment, int spinnerId, int position)
	{
		((Spinner) fragment.getView().findViewById(spinnerId)).setSelection(position);
		Launch.settle();
	}

	@Test
	public void tabsAndPagerFollowEachOther()
	{
		MainActivity activity = Launch.start(MainActivity.class);
		ActionBar actionBar = activity.getActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Four tabs, the last of them search.
		assertEquals(4, actionBar.getTabCount());
		assertEquals("Search", actionBar.getTabAt(3).getText());

		// Paging selects the matching tab through the pager's page-change listener, and selecting
		// a tab moves the pager back.
		pager.setCurrentItem(2);
		Launch.settle();
		assertEquals(2, actionBar.getSelectedNavigationIndex());

		actionBar.selectTab(actionBar.getTabAt(1));
		Launch.settle();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void offlineDialogRetriesAndExits()
	{
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the activity shows its offline dialog on start.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = Launch.start(MainActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No connection", shadowOf(dialog).getTitle());

		// Retry checks the connection again; with still no network, this shows a new dialog rather
		// than the old one.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());

		// Exit finishes the activity.
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.settle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void googlePlayListsRowsAndReloadsOnANewChoice()
	{
		CategoryListFragment play = Launch.list(Launch.start(MainActivity.class), 0);
		// The card titled "Go" is too short to list; the last card has no rating.
		assertEquals("Sunny Weather;Photo & Frame;Pocket Budget;", titles(play));
		View row = play.getListAdapter().getView(0, null, play.getListView());
		assertEquals("Sunny Labs", ((TextView) row.findViewById(R.id.review_text)).getText());
		assertEquals("Free", ((TextView) row.findViewById(R.id.price)).getText());
		// The tolerance allows for float rounding of the parsed rating.
		assertEquals(4.2f, ((RatingBar) row.findViewById(R.id.rating)).getRating(), 0.01f);
		row = play.getListAdapter().getView(2, null, play.getListView());
		assertEquals(View.GONE, row.findViewById(R.id.rating).getVisibility());

		// The feed is read in the background, but the list that the ListView shows changes only
		// on the UI thread, together with its notification.
		((Spinner) play.getView().findViewById(R.id.category_spinner)).setSelection(1);
		// Runs the UI work and then the queued feed load once each, without settle, so the next
		// check sees the state between parsing and the UI-thread update.
		shadowOf(getMainLooper()).idle();
		Launch.background.runAll();
		assertEquals(play.getListView().getCount(), play.getListAdapter().getCount());
		Launch.settle();
		assertEquals("Ninja Run;Sky Racer;", titles(play));
		// The same choice again does not clear or reload the list.
		play.onItemSelected((Spinner) play.getView().findViewById(R.id.category_spinner), null, 1, 1);
		assertEquals("Ninja Run;Sky Racer;", titles(play));

		// The replacement has no page for this collection: the list stays empty.
		choose(play, R.id.collection_spinner, 1);
		assertEquals("", titles(play));
	}

	/**
	 * The hdpi qualifier changes the screen density, and the first entry's image must then be the
	 * 75x75 one.
	 */
	@Test
	@Config(qualifiers = "hdpi")
	public void itunesListPicksTheIconOfTheScreensSize()
	{
		CategoryListFragment itunes = Launch.list(Launch.start(MainActivity.class), 1);
		assertEquals("Sticky Notes & Lists;Trail Map;Bank Buddy;", titles(itunes));
		AppEntry entry = (AppEntry) itunes.items.get(0);
		assertEquals("https://is1.mzstatic.com/1001/75x75.png", entry.imageUrl);
		assertEquals("Paper Apps", entry.reviewText);
		// Feed entries carry no rating, so -1 is stored.
		assertEquals(-1f, entry.ratingValue, 0f);

		choose(itunes, R.id.category_spinner, 1);
		assertEquals("Story Shelf;Comic Reader;", titles(itunes));
	}

	@Test
	public void windowsPhoneListReadsTheAppListCells()
	{
		MainActivity activity = Launch.start(MainActivity.class);
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
		Launch.settle();
		CategoryListFragment windowsPhone = Launch.list(activity, 2);
		assertEquals("Metro Notes;Bus Times;", titles(windowsPhone));
		AppEntry entry = (AppEntry) windowsPhone.items.get(0);
		// Rows on tab 2 use the rating text, with its count, as their review line.
		assertEquals("4 stars (1,204)", entry.reviewText);
		assertEquals("Free", entry.price);
		assertEquals("http://cdn.marketplaceimages.windowsphone.com/11aa.png", entry.imageUrl);
		assertEquals("http://www.windowsphone.com/en-us/store/app/metro-notes/11aa", entry.link);

		choose(windowsPhone, R.id.collection_spinner, 1);
		assertEquals("Pocket Chess;", titles(windowsPhone));
	}
}
