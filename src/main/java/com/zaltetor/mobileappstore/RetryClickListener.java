package com.zaltetor.mobileappstore;

import android.content.DialogInterface;

/**
 * Retry on the offline dialog: checks the connection again.
 */
class RetryClickListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;

	RetryClickListener(MainActivity activity)
	{
		mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// If still offline, the check shows a new dialog, as StoreTabsTest expects.
		mainActivity.checkConnection();
	}
}
