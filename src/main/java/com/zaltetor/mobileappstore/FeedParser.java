/*
 * Turns an Atom-style feed stream into AppEntry objects in one pass of an XML pull parser. Fields
 * are cleared at each entry start tag, filled from child tags while inside that entry, and made
 * into one entry at its end tag.
 */
package com.zaltetor.mobileappstore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads an iTunes top-chart feed (Atom with im: elements) into one entry per entry element; the
 * image is the one whose height equals AppConfig's icon size.
 */
public class FeedParser
{
	public List<AppEntry> parse(InputStream stream) throws XmlPullParserException, IOException
	{
		List<AppEntry> entries = new ArrayList<AppEntry>();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(stream, null);
		// Read once per call, so a size changed in AppConfig affects only later parses. An entry
		// with no image of exactly that height keeps a null imageUrl.
		String iconSize = AppConfig.getInstance().getIconSize();
		String title = null, category = null, imageUrl = null, summary = null, price = null, artist = null, link = null;
		boolean inEntry = false;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			String name = parser.getName();
			if (event == XmlPullParser.START_TAG && "entry".equals(name))
			{
				inEntry = true;
				// Clearing here keeps the previous entry's fields out of this one; start tags
				// before the first entry are ignored.
				title = category = imageUrl = summary = price = artist = link = null;
			}
			else if (event == XmlPullParser.START_TAG && inEntry)
			{
				if ("im:name".equals(name))
					title = parser.nextText();
				else if ("summary".equals(name))
					summary = parser.nextText();
				else if ("im:price".equals(name))
					price = parser.nextText();
				else if ("im:artist".equals(name))
					artist = parser.nextText();
				else if ("category".equals(name))
					category = parser.getAttributeValue(null, "label");
				else if ("link".equals(name) && link == null)
					link = parser.getAttributeValue(null, "href");
				else if ("im:image".equals(name) && iconSize.equals(parser.getAttributeValue(null, "height")))
					imageUrl = parser.nextText();
			}
			else if (event == XmlPullParser.END_TAG && "entry".equals(name))
			{
				inEntry = false;
				// The artist fills the review-line slot, and -1 means no rating, which hides the
				// row's stars.
				entries.add(new AppEntry(title, category, "", imageUrl, summary, price, artist, "", link, -1));
			}
		}
		return entries;
	}
}
