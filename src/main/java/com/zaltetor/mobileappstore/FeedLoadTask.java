package com.zaltetor.mobileappstore;

import android.os.AsyncTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Raw AsyncTask in SearchTask's style: loads one feed URL into the fragment's items in the
 * background, then refreshes its list on the UI thread.
 */
class FeedLoadTask extends AsyncTask {
    final CategoryListFragment fragment;

    FeedLoadTask(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] urls) {
        try {
            fragment.loadItems((String) urls[0]);
        } catch (IOException | XmlPullParserException e) {
            // A failed load is only printed; onPostExecute still runs and notifies the adapter
            // with whatever items hold.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        fragment.adapter.notifyDataSetChanged();
    }
}
