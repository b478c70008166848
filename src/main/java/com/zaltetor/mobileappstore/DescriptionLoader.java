package com.zaltetor.mobileappstore;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Raw AsyncTask for platform 2: fetches the app's page in the background and shows its header and
 * extracted description; where the fetch fails the description is the activity's defaultText.
 */
class DescriptionLoader extends AsyncTask {
    final AppDetailActivity activity;

    DescriptionLoader(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] links) {
        try {
            // Only an IOException falls back to defaultText; any other exception ends the task.
            return activity.extractDescription(activity.fetchContent((String) links[0]));
        } catch (IOException e) {
            return activity.defaultText;
        }
    }

    @Override
    protected void onPostExecute(Object description) {
        // Header fields are HTML-escaped, e.g. "Notes & Lists" becomes "Notes &amp; Lists"; the
        // description goes in as is, being HTML.
        String html = "<html><body><h2>" + escape(activity.title) + "</h2>\n"
                + "<img src=\"" + escape(activity.imageUrl) + "\"/><br/>\n"
                + escape(activity.priceText) + "<br/>\n"
                + escape(activity.revText) + "<br/>\n"
                + description + "</body></html>";
        activity.webView.loadData(html, "text/html", "UTF-8");
    }

    private static String escape(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
