/*
 * Fills the store tabs' list rows from AppEntry objects, each row showing one entry's title,
 * review line, price and stars.
 */
package com.zaltetor.mobileappstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mobile.store.app.R;

import java.util.List;

/**
 * One row per entry: title, review line and price, and stars where the entry has a rating.
 */
class AppListAdapter extends ArrayAdapter<AppEntry>
{
	private final int layout;

	AppListAdapter(Context context, int layout, List entries)
	{
		super(context, layout, entries);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused when the list offers one. The layout must hold title,
		// review_text, price and rating, because each view is cast without a null check.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		AppEntry entry = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(entry.title);
		((TextView) row.findViewById(R.id.review_text)).setText(entry.reviewText);
		((TextView) row.findViewById(R.id.price)).setText(entry.price);
		RatingBar ratingBar = (RatingBar) row.findViewById(R.id.rating);
		// A negative rating, such as the -1 the feed parser stores, hides the stars; any value
		// from 0 up shows them.
		ratingBar.setVisibility(entry.ratingValue >= 0 ? View.VISIBLE : View.GONE);
		ratingBar.setRating(entry.ratingValue);
		return row;
	}
}
