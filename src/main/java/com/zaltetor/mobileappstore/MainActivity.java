/*
 * Hosts the store tabs. A ViewPager fed by SectionsPagerAdapter holds one page per tab, and action
 * bar tabs are built from its page titles. Selecting a tab moves the pager, and PageChangeListener
 * is given the action bar. On creation the activity stores an icon size for the screen density in
 * AppConfig, and each start checks connectivity and shows a dialog when no Wi-Fi or mobile network
 * is connected.
 */
package com.zaltetor.mobileappstore;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.mobile.store.Start;
import com.mobile.store.app.R;

public class MainActivity extends Activity implements ActionBar.TabListener
{
	int categoryIndex = 0;

	SectionsPagerAdapter pagerAdapter;

	ViewPager pager;

	int currentTab = 0;
	
	/**
	 * Shared by every instance and overwritten by each isNetworkAvailable call.
	 */
	private static boolean isWifi = false, isMobile = false;
	
	String countryCode = "us";

	final void checkConnection()
	{
		// Shows a cancelable dialog only when no usable network is found; RetryClickListener and
		// ExitClickListener handle its buttons.
		if (!isNetworkAvailable())
		{
			AlertDialog.Builder connection_dialog = new AlertDialog.Builder(this);
			connection_dialog.setMessage(R.string.connection_error);
			connection_dialog.setTitle(R.string.no_connection);
			connection_dialog.setCancelable(true);
			connection_dialog.setPositiveButton("Retry", new RetryClickListener(this));
			connection_dialog.setNegativeButton("Exit", new ExitClickListener(this));
			AlertDialog alert = connection_dialog.create();
			alert.show();
		}
	}

	/**
	 * True only when the active network is connected and is Wi-Fi or mobile; a connected network
	 * of any other type, such as Ethernet, counts as unavailable.
	 */
	private boolean isNetworkAvailable()
	{
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	    if (info == null || (!info.isConnected()))
	    {
	    	isWifi = isMobile = false;
	        return isWifi|| isMobile;
	    }
	    else
	    {
	        isWifi = (info.getType() == ConnectivityManager.TYPE_WIFI);
	        isMobile = (info.getType() == ConnectivityManager.TYPE_MOBILE);
	        return isWifi|| isMobile;
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Start.run(this, "app_store");
		setContentView(R.layout.activity_main);

        if(AppConfig.getInstance().isDebugEnabled() == true)
        {
        }
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenDensity = metrics.densityDpi;
        String iconSize = "100";
        // Low and medium density give "53", high gives "75", and extra-high or any other density
        // gives "100".
        switch(screenDensity)
        {
        	case DisplayMetrics.DENSITY_LOW:
        		iconSize = "53";
        		break;
        	case DisplayMetrics.DENSITY_MEDIUM:
        		iconSize = "53";
        		break;
        	case DisplayMetrics.DENSITY_HIGH:
        		iconSize = "75";
        		break;
        	case DisplayMetrics.DENSITY_XHIGH:
        		iconSize = "100";
        		break;
        	case DisplayMetrics.DENSITY_XXHIGH:
        		iconSize = "100";
        		break;
        	default:
        		iconSize = "100";
        		break;
        }
        AppConfig.getInstance().setIconSize(iconSize);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        pagerAdapter = new SectionsPagerAdapter(getFragmentManager(), this, categoryIndex, countryCode);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageChangeListener(this, actionBar));

        // Adds one tab per pager page in page order, so tab positions equal page indexes in
        // onTabSelected.
        for (int i = 0; i < pagerAdapter.getCount(); i++)
	     {
	    	 ActionBar.Tab tab = actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this);

	    	 actionBar.addTab(tab);
	     }
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Runs on every start, so coming back to the activity checks the network again.
		checkConnection();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		pager.setCurrentItem(tab.getPosition());
		  // currentTab only records the last selected position.
		  if(tab.getPosition() != currentTab)
		  {
			  	currentTab = tab.getPosition();
		   }
	}
    
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{

	}
}
