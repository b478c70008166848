package com.zaltetor.mobileappstore;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

/**
 * Selects the action-bar tab of the page that the pager settles on.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final ActionBar actionBar;

	/**
	 * The activity is not kept.
	 */
	PageChangeListener(MainActivity activity, ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}

	@Override
	public void onPageSelected(int position)
	{
		// Tabs must be in page order, since one position indexes both.
		actionBar.setSelectedNavigationItem(position);
	}
}
