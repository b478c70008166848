/*
 * Runs one search off the UI thread for SearchFragment. doInBackground passes the first URL to
 * loadResults, which fills this task's own list. On the UI thread, onPostExecute hides the
 * progress bar, shows the list and copies that list into the fragment's results.
 */
package com.zaltetor.mobileappstore;

import android.os.AsyncTask;
import android.view.View;

import com.mobile.store.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class SearchTask extends AsyncTask {
    final SearchFragment fragment;
    /**
     * Each task keeps its own list, so the worker thread never writes to the fragment's results,
     * which the adapter reads.
     */
    final List found = new ArrayList();

    SearchTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    protected String searchInBackground(String... searchWords) {
        String result = " ";
            try {
                fragment.loadResults(searchWords[0], found);
            } catch (IOException e) {
                result = fragment.getResources().getString(R.string.app_name);
            }
        return result;
    }

    protected void showResults(String result) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.results.addAll(found);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return searchInBackground((String[])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResults((String)o);
    }
}
