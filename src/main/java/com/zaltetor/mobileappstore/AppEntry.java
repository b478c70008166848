package com.zaltetor.mobileappstore;

/**
 * One store entry as the parsers build it. description is the text that the detail screen shows,
 * reviewText the line under the title, link the app's page; ratingValue is -1 where there is none.
 */
public class AppEntry
{
	final String title, category, imageUrl, description, price, reviewText, link;
	/**
	 * -1 hides the stars in AppListAdapter.
	 */
	final float ratingValue;

	/**
	 * unused and version are taken but not kept; FeedParser passes "" for both.
	 */
	public AppEntry(String title, String category, String unused, String imageUrl, String description,
			String price, String reviewText, String version, String link, float ratingValue)
	{
		this.title = title;
		this.category = category;
		this.imageUrl = imageUrl;
		this.description = description;
		this.price = price;
		this.reviewText = reviewText;
		this.link = link;
		this.ratingValue = ratingValue;
	}
}
