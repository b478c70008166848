/*
 * Store replacement, for the launcher and the tests only: stands in for the Google Play, iTunes and
 * Windows Phone web servers, which this machine can't reach. Installed as the JVM's http and https
 * handler, it answers each URL with the file <data folder>/<host>/<path> (FileNotFoundException
 * where there is none); for a query with a parameter q it keeps only the result cards whose title
 * contains q, ignoring case, as the store's search does.
 */
package storereplacement;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class StoreReplacement extends URLStreamHandler {
    /** The data folder, relative to the project's root, where Maven runs the tests. */
    static final File DATA = new File("stubs/store-data");

    private StoreReplacement() {
    }

    /** Installs the replacement for http and https; the JVM takes one factory, so later calls keep it. */
    public static void install() {
        try {
            URL.setURLStreamHandlerFactory(protocol ->
                    "http".equals(protocol) || "https".equals(protocol) ? new StoreReplacement() : null);
        } catch (Error alreadyInstalled) {
        }
    }

    @Override
    protected URLConnection openConnection(URL url) {
        return new HttpURLConnection(url) {
            @Override
            public void connect() {
                // Opens nothing, unlike a real HttpURLConnection: no network call is made.
                connected = true;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                File file = new File(DATA, url.getHost() + url.getPath());
                if (!file.isFile()) {
                    throw new FileNotFoundException(url.toString());
                }
                String query = parameter(url.getQuery(), "q");
                if (query == null) {
                    return new FileInputStream(file);
                }
                Document page = Jsoup.parse(file, "UTF-8");
                for (Element card : page.select("div.id-track-click.id-track-impression")) {
                    if (!card.select("a.title").text().toLowerCase().contains(query.toLowerCase())) {
                        card.remove();
                    }
                }
                return new ByteArrayInputStream(page.outerHtml().getBytes("UTF-8"));
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }

    private static String parameter(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }
}
