/*
 * Runs the app search screen. A tap on either search button clears the list, builds a store search
 * URL from the typed text and starts a SearchTask. That task's worker thread calls loadResults to
 * fetch and parse the page, and its completion step adds the entries to the results list that
 * backs the adapter. Tapping a row stores the entry's description as the search term and opens
 * AppDetailActivity with the entry's title, image URL and category. onCreateView must run before
 * onClick or onItemClick, because it creates the views and the adapter those methods use.
 */
package com.zaltetor.mobileappstore;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.mobile.store.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    AppListAdapter adapter;
    /**
     * Backs the adapter directly and is changed only on the UI thread: onClick clears it and
     * SearchTask.showResults adds to it.
     */
    List results = new ArrayList();
    ListView listView = null;
    Button searchButton = null;
    ImageButton searchIconButton = null;
    EditText searchEdit = null;
    ProgressBar progressBar = null;
    String country = null;
    /**
     * Holds the latest task so that the next click can cancel it before starting a new one.
     */
    SearchTask searchTask = null;

    public static SearchFragment newInstance(int sectionNumber) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the worker thread and appends the parsed entries to found, which the task hands to
     * results on the UI thread. All fetch and parse errors are swallowed, so a failed search just
     * adds nothing; only close() can throw.
     */
    void loadResults(String url, List found) throws IOException {
        List entries = null;
        InputStream stream = null;
        SearchResultParser parser = new SearchResultParser();
        try {
            // openStream may return null; in that case entries stays null and nothing is added to
            // found.
            stream = AppConfig.getInstance().openStream(url);

            if (stream != null)
                entries = parser.parseAndroidResults(stream);

        } catch (IOException exp) {

        } catch (Exception exp) {

        } finally {
            // Runs even when parsing throws, so the stream is closed on every path where it was
            // opened.
            if (stream != null) {
                stream.close();
            }
        }
        // entries is null when there was no stream or when the fetch or parse threw.
        if (entries != null) {
            for (Object object : entries) {
                found.add(object);
            }
        }
    }

    private String buildSearchUrl(String query) {
        // URLEncoder turns spaces into plus signs and escapes reserved characters, so the query
        // "chess game" becomes q=chess+game.
        String url = "https://play.google.com/store/search?q=" + URLEncoder.encode(query) + "&c=apps";
        return url;
    }

    @Override
    public void onClick(View v) {
        // Clears the old results and hides the list until the task's onPostExecute shows it again;
        // a search still running is cancelled, so its results are not added to these.
        results.clear();
        // Tells the adapter about the cleared list right away, so the hidden list does not keep
        // rows whose data is gone.
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        String currentUrl = buildSearchUrl(searchEdit.getText().toString());
        if (searchTask != null)
            searchTask.cancel(false);
        searchTask = new SearchTask(this);
        searchTask.execute(new String[]{currentUrl});
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        country = AppConfig.getInstance().getCountry();

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        searchButton = (Button) rootView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
        searchEdit = (EditText) rootView.findViewById(R.id.editSearch);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        searchIconButton = (ImageButton) rootView.findViewById(R.id.searchIcon);
        searchIconButton.setOnClickListener(this);
        adapter = new AppListAdapter(getActivity(), R.layout.list_item, results);
        listView.setAdapter(adapter);
        if (AppConfig.getInstance().isOfflineMode()) {
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // position indexes results directly, because the adapter was built on that same list in
        // onCreateView.
        AppConfig.getInstance().setSearchTerm(((AppEntry) results.get(position)).description);
        Intent intent = new Intent(getActivity(), AppDetailActivity.class);
        intent.putExtra("TITLE_TEXT", ((AppEntry) results.get(position)).title);
        intent.putExtra("IMAGE_URL", ((AppEntry) results.get(position)).imageUrl);
        intent.putExtra("CAT_TEXT", ((AppEntry) results.get(position)).category);
        startActivity(intent);
    }
}
