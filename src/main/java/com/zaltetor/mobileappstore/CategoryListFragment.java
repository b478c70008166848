/*
 * Lists the top apps of one store per tab: tab 0 builds Google Play URLs, tab 1 iTunes RSS URLs
 * and tab 2 Windows Phone store URLs. Two spinners pick a category and a collection. A changed
 * selection rebuilds the URL and starts a new FeedLoadTask. loadItems parses the response with the
 * tab's parser and posts the entries into items, which backs the adapter. Tapping an entry opens
 * AppDetailActivity with the entry's fields as extras, puts its description or link in AppConfig,
 * and passes the tab index as the platform.
 */
package com.zaltetor.mobileappstore;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.mobile.store.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class CategoryListFragment extends ListFragment implements AdapterView.OnItemSelectedListener
{
	/**
	 * Holds AppEntry objects; the adapter reads this same list, so positions in onListItemClick
	 * index the rows as shown.
	 */
	List items = new ArrayList();
	AppListAdapter adapter;
	
	/**
	 * tabIndex selects the store; categoryIndex and collectionIndex are the current spinner
	 * positions that the URL builders switch on.
	 */
	int tabIndex, categoryIndex, collectionIndex;
	
	/**
	 * Country segment for the iTunes and Windows Phone URLs; onCreate sets it to "en-us" for tab
	 * 2, and Google Play URLs do not use it.
	 */
	String countryCode = "us";
	
	/**
	 * Packs the values into the fragment's argument Bundle so they survive re-creation by the
	 * system; onCreate reads tabIndex back from it.
	 */
	static CategoryListFragment newInstance(int tabIndex, int categoryIndex, String countryCode)
	{
		CategoryListFragment categoryListFragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("catIndex", categoryIndex);
        args.putString("countryCode", countryCode);
        categoryListFragment.setArguments(args);
        return categoryListFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without arguments the fragment acts as tab 1. Both indexes start at 0 to match the first
		// entry of each spinner.
		tabIndex = getArguments() != null ? getArguments().getInt("tabIndex") : 1;
		Log.i("FragmentList", "Maximum meomry available: " + Runtime.getRuntime().maxMemory());
		Log.i("FragmentList", "Free meomry available: " + Runtime.getRuntime().freeMemory());
		collectionIndex = 0;
		categoryIndex = 0;
		countryCode = "us";
		
		// The adapter wraps items before any data exists, so the list starts empty and fills once
		// loading completes.
		adapter = new AppListAdapter(getActivity(), R.layout.list_item, items);
		setListAdapter(adapter);

		// A tab index other than 0, 1 or 2 leaves this URL empty, and the empty string is still
		// passed to the task.
		String searchUrl = "";
		if(1 == tabIndex)
		{
			searchUrl = buildItunesUrl(collectionIndex, categoryIndex);
		}
		else if(2 == tabIndex)
		{
			countryCode = "en-us";
			searchUrl = buildWindowsPhoneUrl(collectionIndex, categoryIndex);
		}
		else if(0 == tabIndex)
		{
			searchUrl = buildGooglePlayUrl(collectionIndex, categoryIndex);
		}

		// Loading starts in onCreate before the view exists; items is filled on the main thread
		// once the feed is read, and the adapter is refreshed afterwards.
		new FeedLoadTask(this).execute(searchUrl);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The arrays chosen here supply the spinner labels, and their order defines the positions
		// the URL builders switch on; tab values outside 0 to 2 keep the Android arrays.
		View view = inflater.inflate(R.layout.fragment_pager_list, container, false);
		int categoryId = R.array.categories_android;
		int collectionId = R.array.collection_android;
		if(1 == tabIndex)
		{
			categoryId = R.array.categories_iphone;
			collectionId = R.array.collection_iphone;
		}
		else if(2 == tabIndex)
		{
			categoryId = R.array.categories_windows_phone;
			collectionId = R.array.collection_windowsphone;
		}
		else if(0 == tabIndex)
		{
			categoryId = R.array.categories_android;
			collectionId = R.array.collection_android;
		}
		Spinner categorySpinner = (Spinner)view.findViewById(R.id.category_spinner);
		// Both spinners use this fragment as listener and are told apart by view id in
		// onItemSelected. A spinner reports its first selection after layout; the indexes are
		// already 0 then, so that callback triggers no reload.
		categorySpinner.setOnItemSelectedListener(this);
		ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(getActivity(),
				categoryId, android.R.layout.simple_spinner_item);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(categoryAdapter);
		Spinner collectionSpinner = (Spinner)view.findViewById(R.id.collection_spinner);
		collectionSpinner.setOnItemSelectedListener(this);
		ArrayAdapter<CharSequence> collectionAdapter = ArrayAdapter.createFromResource(getActivity(),
				collectionId, android.R.layout.simple_spinner_item);
		collectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		collectionSpinner.setAdapter(collectionAdapter);
		
		if(AppConfig.getInstance().isOfflineMode() == true)
        {
        }
		
		return view;
	}
	
	/**
	 * Fetches and parses one feed, and posts its entries to items on the UI thread. An IOException
	 * while fetching is swallowed, and items is left unchanged whenever no entries result.
	 */
	final void loadItems(String searchUrl) throws IOException, XmlPullParserException
	{
		InputStream stream = null;
        List<AppEntry> entries = null;
		try
		{
			stream = AppConfig.getInstance().openStream(searchUrl);
			
			// A null stream skips parsing, which leaves entries null so nothing is posted.
			if (stream != null)
    		{
				// Each tab has its own parser: FeedParser for the iTunes RSS response, and
				// SearchResultParser's Windows Phone or Android method for the other two stores.
				if(1 == tabIndex)
				{
					FeedParser feedParser = new FeedParser();
					entries = feedParser.parse(stream);
				}
				else if(2 == tabIndex)
				{
					SearchResultParser resultParser = new SearchResultParser();
					entries = resultParser.parseWindowsPhoneResults(stream);
				}
				else if(0 == tabIndex)
				{
					SearchResultParser resultParser = new SearchResultParser();
					entries = resultParser.parseAndroidResults(stream);
				}
    		}
		}
		catch(IOException e)
		{
			// Printing and continuing means a network or read failure leaves entries null. An
			// XmlPullParserException is not caught here; it reaches the caller after the finally
			// block closes the stream.
			e.printStackTrace();
		}
		finally
		{
			if (stream != null)
    		{
				stream.close();
    		}
		}
		
		if(entries != null)
		{
			// Items are replaced only after parsing succeeds, so a failed reload keeps the
			// previous list. They back the adapter, so they change on the UI thread, before the
			// task's onPostExecute refreshes the list.
			final List<AppEntry> loaded = entries;
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					items.clear();
					for (AppEntry entry : loaded)
					{
						items.add(entry);
					}
				}
			});
		}
    }

	/**
	 * Builds the iTunes RSS URL from the country, the collection, a fixed limit of 100 and an
	 * optional genre filter; positions without a case fall back to top free and no genre. Example:
	 * collection 1, category 2 and country "us" give the path segments "us", "rss",
	 * "toppaidapplications", "limit=100", "genre=6000" and "xml", in that order.
	 */
	private String buildItunesUrl(int collectionIndex, int categoryIndex)
	{
		String collectionStr = "topfreeapplications";
		switch(collectionIndex)
		{
			case 1:
				collectionStr = "toppaidapplications";
			break;
			case 2:
				collectionStr = "topgrossingapplications";
			break;
			case 3:
				collectionStr = "newfreeapplications";
			break;
			case 4:
				collectionStr = "newpaidapplications";
			break;
			case 5:
				collectionStr = "newapplications";
			break;
		}

		String categoryStr = "";
		switch(categoryIndex)
		{
			case 1:
				categoryStr = "genre=6018";
			break;
			case 2:
				categoryStr = "genre=6000";
			break;
			case 3:
				categoryStr = "genre=6022";
			break;
			case 4:
				categoryStr = "genre=6017";
			break;
			case 5:
				categoryStr = "genre=6016";
			break;
			case 6:
				categoryStr = "genre=6015";
			break;
			case 7:
				categoryStr = "genre=6023";
			break;
			case 8:
				categoryStr = "genre=6014";
			break;
			case 9:
				categoryStr = "genre=6013";
			break;
			case 10:
				categoryStr = "genre=6012";
			break;
			case 11:
				categoryStr = "genre=6020";
			break;
			case 12:
				categoryStr = "genre=6011";
			break;
			case 13:
				categoryStr = "genre=6010";
			break;
			case 14:
				categoryStr = "genre=6009";
			break;
			case 15:
				categoryStr = "genre=6021";
			break;
			case 16:
				categoryStr = "genre=6008";
			break;
			case 17:
				categoryStr = "genre=6007";
			break;
			case 18:
				categoryStr = "genre=6006";
			break;
			case 19:
				categoryStr = "genre=6005";
			break;
			case 20:
				categoryStr = "genre=6004";
			break;
			case 21:
				categoryStr = "genre=6003";
			break;
			case 22:
				categoryStr = "genre=6002";
			break;
			case 23:
				categoryStr = "genre=6001";
			break;
		}
		String searchUrl = "https://itunes.apple.com/"+countryCode+"/rss/" + collectionStr + "/limit=100/" + categoryStr + "/xml";

		return searchUrl;
	}
	
	/**
	 * Builds the Windows Phone store page URL from the country, the collection and an optional
	 * category path that already begins with a slash. Example: collection 4 and category 9 end in
	 * "/store/new-apps/photo/photo", while category 0 ends right after "new-apps". Positions
	 * without a case fall back to top-free-apps and no category.
	 */
	private String buildWindowsPhoneUrl(int collectionIndex, int categoryIndex)
	{
		String collectionStr = "top-free-apps";
		switch(collectionIndex)
		{
			case 1:
				collectionStr = "top-paid-apps";
			break;
			case 2:
				collectionStr = "top-rated-apps";
			break;
			case 3:
				collectionStr = "featured-apps";
			break;
			case 4:
				collectionStr = "new-apps";
			break;
		}

		String categoryStr = "";
		switch(categoryIndex)
		{
			case 1:
				categoryStr = "/entertainment/entertainment";
			break;
			case 2:
				categoryStr = "/music-video/musicandvideo";
			break;
			case 3:
				categoryStr = "/tools-productivity/toolsandproductivity";
			break;
			case 4:
				categoryStr = "/lifestyle/lifestyle";
			break;
			case 5:
				categoryStr = "/kids-family/kidsandfamily";
			break;
			case 6:
				categoryStr = "/news-weather/newsandweather";
			break;
			case 7:
				categoryStr = "/travel-navigation/travel";
			break;
			case 8:
				categoryStr = "/health-fitness/healthandfitness";
			break;
			case 9:
				categoryStr = "/photo/photo";
			break;
			case 10:
				categoryStr = "/social/social";
			break;
			case 11:
				categoryStr = "/sports/sports";
			break;
			case 12:
				categoryStr = "/personal-finance/finance";
			break;
			case 13:
				categoryStr = "/business/business";
			break;
			case 14:
				categoryStr = "/books-reference/booksandreference";
			break;
			case 15:
				categoryStr = "/education/education";
			break;
			case 16:
				categoryStr = "/government-politics/governmentpolitics";
			break;
		}
		String searchUrl = "http://www.windowsphone.com/"+countryCode+"/store/" + collectionStr + categoryStr;

		return searchUrl;
	}
	
	/**
	 * Builds the Google Play URL with the category segment before the collection; each category
	 * string carries its own trailing slash, so position 0 just omits it. Example: collection 1
	 * and category 5 end in "apps/category/BOOKS_AND_REFERENCE/collection/topselling_paid".
	 */
	private String buildGooglePlayUrl(int collectionIndex, int categoryIndex)
	{
		String collectionStr = "collection/topselling_free";
		switch(collectionIndex)
		{
			case 1:
				collectionStr = "collection/topselling_paid";
			break;
			case 2:
				collectionStr = "collection/topgrossing";
			break;
			case 3:
				collectionStr = "collection/topselling_new_free";
			break;
			case 4:
				collectionStr = "collection/topselling_new_paid";
			break;
			
		}
		
		String categoryStr = "";
		switch(categoryIndex)
		{
			case 1:
				categoryStr = "category/GAME_ACTION/";
			break;
			case 2:
				categoryStr = "category/GAME_ADVENTURE/";
			break;
			case 3:
				categoryStr = "category/GAME_ARCADE/";
			break;
			case 4:
				categoryStr = "category/GAME_BOARD/";
			break;
			case 5:
				categoryStr = "category/BOOKS_AND_REFERENCE/";
			break;
			case 6:
				categoryStr = "category/BUSINESS/";
			break;
			case 7:
				categoryStr = "category/GAME_CARD/";
			break;
			case 8:
				categoryStr = "category/GAME_CASINO/";
			break;
			case 9:
				categoryStr = "category/GAME_CASUAL/";
			break;
			case 10:
				categoryStr = "category/COMICS/";
			break;
			case 11:
				categoryStr = "category/COMMUNICATION/";
			break;
			case 12:
				categoryStr = "category/EDUCATION/";
			break;
			case 13:
				categoryStr = "category/GAME_EDUCATIONAL/";
			break;
			case 14:
				categoryStr = "category/ENTERTAINMENT/";
			break;
			case 15:
				categoryStr = "category/GAME_FAMILY/";
			break;
			case 16:
				categoryStr = "category/FINANCE/";
			break;
			case 17:
				categoryStr = "category/HEALTH_AND_FITNESS/";
			break;
			case 18:
				categoryStr = "category/LIBRARIES_AND_DEMO/";
			break;
			case 19:
				categoryStr = "category/LIFESTYLE/";
			break;
			case 20:
				categoryStr = "category/APP_WALLPAPER/";
			break;
			case 21:
				categoryStr = "category/MEDIA_AND_VIDEO/";
			break;
			case 22:
				categoryStr = "category/MEDICAL/";
			break;
			case 23:
				categoryStr = "category/MUSIC_AND_AUDIO/";
			break;
			case 24:
				categoryStr = "category/NEWS_AND_MAGAZINES/";
			break;
			case 25:
				categoryStr = "category/PERSONALIZATION/";
			break;
			case 26:
				categoryStr = "category/PHOTOGRAPHY/";
			break;
			case 27:
				categoryStr = "category/PRODUCTIVITY/";
			break;
			case 28:
				categoryStr = "category/GAME_PUZZLE/";
			break;
			case 29:
				categoryStr = "category/GAME_RACING/";
			break;
			case 30:
				categoryStr = "category/GAME_ROLE_PLAYING/";
			break;
			case 31:
				categoryStr = "category/SHOPPING/";
			break;
			case 32:
				categoryStr = "category/SOCIAL/";
			break;
			case 33:
				categoryStr = "category/SPORTS/";
			break;
			case 34:
				categoryStr = "category/GAME_SPORTS/";
			break;
			case 35:
				categoryStr = "category/GAME_SIMULATION/";
			break;
			case 36:
				categoryStr = "category/GAME_STRATEGY/";
			break;
			case 37:
				categoryStr = "category/TOOLS/";
			break;
			case 38:
				categoryStr = "category/TRANSPORTATION/";
			break;
			case 39:
				categoryStr = "category/TRAVEL_AND_LOCAL/";
			break;
			case 40:
				categoryStr = "category/GAME_TRIVIA/";
			break;
			case 41:
				categoryStr = "category/WEATHER/";
			break;
			case 42:
				categoryStr = "category/APP_WIDGETS/";
			break;
			case 43:
				categoryStr = "category/GAME_WIDGETS/";
			break;
			case 44:
				categoryStr = "category/GAME_WORD/";
			break;
		}
		String searchUrl = "https://play.google.com/store/apps/" + categoryStr + collectionStr;
		
		return searchUrl;
	}

	/**
	 * Stores the new selection, empties the list and notifies the adapter at once so the old
	 * entries vanish while loading, then starts a new task for the rebuilt URL. countryCode keeps
	 * the value onCreate set.
	 */
	public void reloadList(int collectionIndex, int categoryIndex)
	{
		this.collectionIndex = collectionIndex;
		this.categoryIndex = categoryIndex;
		items.clear();
		adapter.notifyDataSetChanged();

		String searchUrl = "";
		if(1 == tabIndex)
		{
			searchUrl = buildItunesUrl(collectionIndex, categoryIndex);
		}
		else if(2 == tabIndex)
		{
			searchUrl = buildWindowsPhoneUrl(collectionIndex, categoryIndex);
		}
		else if(0 == tabIndex)
		{
			searchUrl = buildGooglePlayUrl(collectionIndex, categoryIndex);
		}

		new FeedLoadTask(this).execute(searchUrl);
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, View view, int position, long id)
    {
		// Only a changed position reloads, so selecting the current entry again does no network
		// work.
		boolean reload = false;
		Spinner spinner = (Spinner) parent;
		if(spinner.getId() == R.id.category_spinner)
		{
			if(categoryIndex != position)
    		{
				categoryIndex = position;
				reload = true;
    		}
		}
		else if(spinner.getId() == R.id.collection_spinner)
        {
	        if(collectionIndex != position)
    		{
    			collectionIndex = position;
    			reload = true;
    		}

        }
		if(reload)
			reloadList(collectionIndex, categoryIndex);
    }

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
    {
        Intent intent = new Intent(getActivity(), AppDetailActivity.class);
        // Each extra is read from the entry at the tapped position in items.
        intent.putExtra("TITLE_TEXT", ((AppEntry) items.get(position)).title);
        intent.putExtra("IMAGE_URL", ((AppEntry) items.get(position)).imageUrl);
        intent.putExtra("CAT_TEXT", ((AppEntry) items.get(position)).category);
        intent.putExtra("PACKAGE_NAME", ((AppEntry) items.get(position)).link.replace("/store/apps/", "market://"));
		// The tab index becomes the platform number that AppDetailActivity branches on.
		intent.putExtra("GET_PLATFORM", tabIndex);
        if(2 == tabIndex)
        {
        	intent.putExtra("IMAGE_URL", ((AppEntry) items.get(position)).imageUrl);
        	intent.putExtra("REV_TEXT", ((AppEntry) items.get(position)).reviewText);
        	intent.putExtra("PRICE_TEXT", ((AppEntry) items.get(position)).price);
        	// The description does not travel in the intent; it goes through the AppConfig
        	// singleton, which AppDetailActivity reads in onCreate. For tab 2 the link is stored
        	// instead, and the detail screen passes it to DescriptionLoader.
        	AppConfig.getInstance().setSearchTerm(((AppEntry) items.get(position)).link);
        }
        else
        {
        	AppConfig.getInstance().setSearchTerm(((AppEntry) items.get(position)).description);
        }
        startActivity(intent);
    }
}
