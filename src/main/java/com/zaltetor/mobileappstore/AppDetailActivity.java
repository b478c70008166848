/*
 * Shows one app's details from a store listing: the platform number in the intent decides whether
 * the description is wrapped in a styled HTML page, shown as sanitized markup, or handed to
 * DescriptionLoader. The description comes from the AppConfig search term rather than from the
 * intent. An interstitial ad starts loading at creation. Helper methods pull a store page's
 * description block out of its markup and fetch page text over HTTP. The install button opens the
 * package link taken from the intent.
 */
package com.zaltetor.mobileappstore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mobile.store.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class AppDetailActivity extends Activity
{
	/**
	 * Set from AppConfig's search term, which the list screen fills with an entry's description
	 * or, for platform 2, with the entry's link.
	 */
	private String description;
    private Button installButton;
    /**
     * Link used as the data of the install intent; when it is null the install button does
     * nothing.
     */
    private String packageName;
    String imageUrl, title, priceText, revText, defaultText = "";
    int platform;
    WebView webView;

    private InterstitialAd interstitialAd;

    // Used by AppDetailAdListener to reach the interstitial ad.
    static InterstitialAd getInterstitialAd(AppDetailActivity activity)
    {
    	return activity.interstitialAd;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);

        // The ad loads while the rest of onCreate runs, and AppDetailAdListener shows it as soon
        // as it has loaded, so it can appear over this screen at any point.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new AppDetailAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        
        if(AppConfig.getInstance().isDebugEnabled() == true)
        {
        }
        
        description = AppConfig.getInstance().getSearchTerm();

        title = getIntent().getExtras().getString("TITLE_TEXT");
        packageName = getIntent().getExtras().getString("PACKAGE_NAME");
        platform = getIntent().getExtras().getInt("GET_PLATFORM");

        installButton = (Button) findViewById(R.id.install_app);
        webView = (WebView) findViewById(R.id.webView_text);
        webView.getSettings().setJavaScriptEnabled(true);

        // Platform 1 wraps the description in a full page with the HTML-escaped title as a heading
        // and an asset font, and hides the install button.
        if(1 == platform)
        {
        	String head = "<html><head><h2>"+(title == null ? null : TextUtils.htmlEncode(title))+"</h2>\n" +
        			"<style type=\"text/css\">\n" +
        			"@font-face {\n" +
        			"    font-family: MyFont;\n" +
        			"    src: url(\"file:///android_asset/fonts/opensans.ttf\")\n" +
        			"}\n" +
        			"body {\n" +
        			"    font-family: MyFont;\n" +
        			"    font-size: small;\n" +
        			"    text-align: justify;\n" +
        			"}\n" +
        			"</style>\n" +
        			"</head>\n" +
        			"<body>";
        	String foot ="</body></html>";
        	String html = head + cleanMarkup(description) + foot;

        	webView.loadData(html, "text/html", "UTF-8");
        	installButton.setVisibility(View.GONE);
        }
        else if(2 == platform)
        {
        	 // Only platform 2 reads the image, review and price extras; for it the description
        	 // field holds a store link, which is what DescriptionLoader receives.
        	 imageUrl = getIntent().getExtras().getString("IMAGE_URL");
        	 revText = getIntent().getExtras().getString("REV_TEXT");
        	 priceText = getIntent().getExtras().getString("PRICE_TEXT");
             installButton.setVisibility(View.GONE);
             new DescriptionLoader(this).execute(description);
        }
        else if(0 == platform)
        {
        	// Platform 0 keeps the install button visible and shows the sanitized description as
        	// it is; any other platform value loads nothing.
        	webView.loadData(cleanMarkup(description), "text/html", "UTF-8");
        }
    }

    /**
     * Sanitizes with Jsoup's relaxed whitelist, which keeps common formatting tags and drops
     * scripts and unlisted attributes; null passes through as null.
     */
    private static String cleanMarkup(String html)
    {
    	return html == null ? null : Jsoup.clean(html, Whitelist.relaxed());
    }
    
    /**
     * Turns encoded line breaks and bullets into "<br/>" and "*", then returns the inner HTML of
     * the first pre inside the first div whose class is "description", or else the whole
     * normalized input, sanitized either way. Example: "a%0Ab" with no such div becomes "a<br/>b"
     * before sanitizing.
     */
    protected String extractDescription(String info)
    {
    	String replacedDescription = info.replaceAll("%0A", "<br/>").replaceAll("%2022;", "*").replaceAll("&#10;", "<br/>").replaceAll("&#8226;", "*");
    	String descriptionText = replacedDescription;
    	Document doc = null;
    	Elements divs;
    	boolean foundDescription = false;
    	doc = Jsoup.parse(replacedDescription);

    	Element body = doc.body();
    	divs = body.getElementsByTag("div");
    	for(Element div : divs)
    	{
    		// The whole class attribute is compared, so a div with class "description long" does
    		// not match.
    		if ( (div.hasAttr("class") && div.attr("class").equals("description")) )
    		{
    			Elements pres = div.getElementsByTag("pre");
    			for(Element pre : pres)
    			{
    				foundDescription = true;
    				descriptionText = pre.html();
    				break;
    			}
    			// Stops at the first matching div that has a pre; matching divs without one are
    			// passed over.
    			if(foundDescription) break;
    		}
    	}
    	
    	return cleanMarkup(descriptionText);
    }
    
    public void buttonInstallAppClicked(View view)
    {
    	if(packageName != null)
    	{
    		try
    		{
    			Intent intentUrl = new Intent(Intent.ACTION_VIEW);
    			intentUrl.setData(Uri.parse(packageName));
    			startActivity(intentUrl);
    		}
    		   finally
    		   {

    		   }
    	}	
    }
    
    /**
     * Reads the whole stream as text in the default charset and joins lines with no separator,
     * because readLine strips line endings. On an IOException it prints the trace and returns
     * whatever was read so far.
     */
    private static String readStream(InputStream is)
    {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
 
        try {
        	reader = new BufferedReader(new InputStreamReader(is));
        	String line;
        	while ((line = reader.readLine()) != null) 
        	{
        		builder.append(line);
        	}
        } catch (IOException e) 
        {
            	e.printStackTrace();
        } finally 
        {
        	if (reader != null) 
        	{
        		try 
        		{
        			reader.close();
        		} catch (IOException e) 
        		{
        			e.printStackTrace();
        		}
        	}
        }

        return builder.toString();
    }
    
    /**
     * Reads the whole response through readStream and closes the stream in finally; errors from
     * opening or closing reach the caller, while read errors are absorbed by readStream.
     */
    final String fetchContent(String urlString) throws IOException
    {
    	InputStream is = null;
    	try {
    		is = openStream(urlString);
    		return readStream(is);
        } finally {
        	if (is != null) {
        		is.close();
        	}
        }
    }
    
    /**
     * Sends a plain GET with a 150-second connect timeout and a 100-second read timeout;
     * getInputStream throws an IOException for error statuses such as 404.
     */
    private InputStream openStream(String url) throws IOException
    {  
    	URL u = new URL(url);
    	HttpURLConnection con = (HttpURLConnection) u.openConnection();
    	con.setReadTimeout(100000);
    	con.setConnectTimeout(150000);
    	con.setRequestMethod("GET");
    	con.setDoInput(true);
    	con.connect();
    	return con.getInputStream();
    }
}
