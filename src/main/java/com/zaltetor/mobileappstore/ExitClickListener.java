package com.zaltetor.mobileappstore;

import android.content.DialogInterface;

/**
 * Exit on the offline dialog: closes the screen.
 */
class ExitClickListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;

	ExitClickListener(MainActivity activity)
	{
		mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Closes only MainActivity; which button was pressed is not checked.
		mainActivity.finish();
	}
}
