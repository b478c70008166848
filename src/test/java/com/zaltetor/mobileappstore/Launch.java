/*
 * Test harness that starts an activity with the store replacement installed and AsyncTasks held in
 * a paused executor. It then runs the UI thread and those tasks until both are idle. Other tests
 * reuse start, settle and list, and its own test prints the tabs, spinner choices, rows or buttons
 * of the activity named by a system property.
 */
package com.zaltetor.mobileappstore;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.mobile.store.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import storereplacement.StoreReplacement;

/**
 * Starts the activity that the system property "activity" names, with the store replacement
 * installed, lets its background loading finish and prints what the screen shows. The tests start
 * the programs through start() as well.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	/**
	 * Shared by every test in the process; tasks queue here and run only when settle or a test
	 * calls runAll.
	 */
	static final PausedExecutorService background = new PausedExecutorService();

	static <T extends Activity> T start(Class<T> type)
	{
		StoreReplacement.install();
		// Must come before the activity is built, so that tasks started during its creation land
		// in the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		T activity = Robolectric.buildActivity(type).setup().get();
		settle();
		return activity;
	}

	/** Runs the UI thread's work and the background tasks until neither has any left. */
	static void settle()
	{
		// Loops because idling the UI thread can start new tasks, and finished tasks post results
		// back to it. It stops after a pass that runs no task.
		do
		{
			shadowOf(getMainLooper()).idle();
		}
		while (background.runAll() > 0);
	}

	static CategoryListFragment list(Activity activity, int tabIndex)
	{
		// Returns null when no list fragment has that tab index, and printStore treats such a tab
		// as a screen of buttons.
		for (Fragment fragment : activity.getFragmentManager().getFragments())
			if (fragment instanceof CategoryListFragment && ((CategoryListFragment) fragment).tabIndex == tabIndex)
				return (CategoryListFragment) fragment;
		return null;
	}

	@Test
	public void launch() throws Exception
	{
		// Throws when the property is missing or names a class that is not an Activity.
		Activity activity = start(Class.forName(System.getProperty("activity")).asSubclass(Activity.class));
		if (activity instanceof MainActivity)
			printStore(activity);
		else
			printButtons((ViewGroup) activity.findViewById(android.R.id.content));
	}

	private static void printStore(Activity activity)
	{
		ActionBar actionBar = activity.getActionBar();
		for (int i = 0; i < actionBar.getTabCount(); i++)
		{
			actionBar.selectTab(actionBar.getTabAt(i));
			settle();
			System.out.println("== Tab " + i + ": " + actionBar.getTabAt(i).getText());
			CategoryListFragment fragment = list(activity, i);
			if (fragment == null)
			{
				printButtons((ViewGroup) activity.findViewById(R.id.searchButton).getParent());
				continue;
			}
			printChoices("Category", (Spinner) fragment.getView().findViewById(R.id.category_spinner));
			printChoices("Collection", (Spinner) fragment.getView().findViewById(R.id.collection_spinner));
			// items holds raw objects, hence the cast; a rating is printed only when it is not
			// negative.
			for (Object item : fragment.items)
			{
				AppEntry entry = (AppEntry) item;
				System.out.println("  " + entry.title + " | " + entry.reviewText + " | " + entry.price
						+ (entry.ratingValue >= 0 ? " | " + entry.ratingValue + " stars" : ""));
			}
		}
	}

	private static void printChoices(String name, Spinner spinner)
	{
		SpinnerAdapter adapter = spinner.getAdapter();
		StringBuilder choices = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			choices.append(i == spinner.getSelectedItemPosition() ? " [" + adapter.getItem(i) + "]" : " " + adapter.getItem(i));
		System.out.println(name + ":" + choices);
	}

	private static void printButtons(ViewGroup group)
	{
		// Walks the view tree depth first and prints each Button's text in layout order.
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (child instanceof Button)
				System.out.println("[" + ((Button) child).getText() + "]");
			else if (child instanceof ViewGroup)
				printButtons((ViewGroup) child);
		}
	}
}
