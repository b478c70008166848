package com.zaltetor.mobileappstore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App-wide settings shared by the screens; the lists hand the detail screen its text or link
 * through the search term.
 */
public class AppConfig
{
	/**
	 * Created eagerly, so every screen reads and writes the same fields.
	 */
	private static final AppConfig instance = new AppConfig();

	private String searchTerm;
	private String iconSize = "100";

	public static AppConfig getInstance()
	{
		return instance;
	}

	public boolean isDebugEnabled()
	{
		return false;
	}

	public boolean isOfflineMode()
	{
		return false;
	}

	public String getSearchTerm()
	{
		return searchTerm;
	}

	public void setSearchTerm(String searchTerm)
	{
		this.searchTerm = searchTerm;
	}

	public String getCountry()
	{
		return "us";
	}

	public String getIconSize()
	{
		return iconSize;
	}

	public void setIconSize(String iconSize)
	{
		this.iconSize = iconSize;
	}

	/**
	 * Opens a GET connection with the detail screen's timeouts and returns its body.
	 */
	public InputStream openStream(String url) throws IOException
	{
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// In milliseconds: 100 s without data, or 150 s to connect, ends in an IOException.
		con.setReadTimeout(100000);
		con.setConnectTimeout(150000);
		con.setRequestMethod("GET");
		con.setDoInput(true);
		con.connect();
		// The caller must close the stream; an error status such as 404 throws here instead.
		return con.getInputStream();
	}
}
