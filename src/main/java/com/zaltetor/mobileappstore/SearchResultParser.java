/*
 * Turns a downloaded store search page into a list of AppEntry objects using jsoup. Each parse
 * method reads the whole stream into memory, decodes it with the platform default charset and
 * turns escaped "\/" sequences into "/". It then walks the parsed HTML and finds result blocks by
 * their class attribute. The Windows Phone variant reads cells of appList tables. The Android
 * variant reads divs that carry both tracking classes, and for each entry it also builds an HTML
 * summary page that goes into AppEntry with the plain fields. Entries whose title has two
 * characters or fewer are dropped.
 */
package com.zaltetor.mobileappstore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class SearchResultParser {

    public List parseWindowsPhoneResults(InputStream stream) throws IOException {
        List entries = new ArrayList();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int read = 0;
        // Copies the stream in 512-byte chunks until read returns -1, so the whole page is in
        // memory before parsing.
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        String fullContent = new String(out.toByteArray());
        fullContent = fullContent.replaceAll("(\\\\/)", "/");

        Document doc = Jsoup.parse(fullContent);
        // getElementsByTag searches every level, so nested tables are checked too.
        Elements tables = doc.body().getElementsByTag("table");
        for (Element table : tables) {
            if (table.hasAttr("class")) {
                // The table class must equal "appList" exactly, while cells and their parts only
                // need to contain their class word.
                if (table.attr("class").equals("appList")) {
                    Elements tbodies = table.getElementsByTag("tbody");
                    for (Element tbody : tbodies) {
                        for (Element row : tbody.children()) {
                            for (Element cell : row.children()) {
                                // These defaults are reset for each cell, so a cell with no title
                                // or price does not inherit values from the one before it.
                                String title = "";
                                String imageUrl = "";
                                String category = "Need to implement it for windows phone";
                                String price = " ";
                                String versions = " ";
                                String rating = " ";
                                String link = " ";
                                if (cell.hasAttr("class")) {
                                    // contains matches a substring, so a class value such as
                                    // "smallTile" also qualifies.
                                    if (cell.attr("class").contains("small")) {
                                        for (Element part : cell.children()) {
                                            if (part.hasAttr("class")) {
                                                if (part.attr("class").contains("appImage")) {
                                                    link = part.attr("href");
                                                    Elements images = part.getElementsByTag("img");
                                                    for (Element image : images) {
                                                        if (image.hasAttr("class")) {
                                                            if (image.attr("class").contains("small")) {
                                                                // When several images qualify, the last one found
                                                                // sets imageUrl.
                                                                imageUrl = image.attr("src");
                                                            }
                                                        }
                                                    }
                                                } else if (part.attr("class").contains("title")) {
                                                    title = part.text();
                                                } else if (part.attr("class").contains("rating")) {
                                                    rating = part.text();
                                                } else if (part.attr("class").contains("cost")) {
                                                    price = part.text();
                                                }
                                            }
                                        }
                                        // Filters out cells with no title or a very short one, for
                                        // example an empty string or "ab".
                                        if (title.length() > 2)
                                            entries.add(new AppEntry(title, "", "", imageUrl, category, price, rating, versions, link, -1));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return entries;
    }
    public List parseAndroidResults(InputStream stream) throws IOException {
        List entries = new ArrayList();
        Document doc = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int read = 0;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        String fullContent = new String(out.toByteArray());
        fullContent = fullContent.replaceAll("(\\\\/)", "/");
        doc = Jsoup.parse(fullContent);
        Element body = doc.body();
        // Every div at every depth is visited, so a result div nested inside another result div is
        // handled on its own as well.
        Elements divs = body.getElementsByTag("div");
        for (Element div : divs) {
            String title = "";
            String imageUrl = "";
            String html = "Need to implement it for Android";
            String price = " ";
            String artist = " ";
            String rating = " ";
            String link = " ";
            float rating_value = -1;
            if (div.hasAttr("class")) {
                // Both tracking class words must appear in the class value, in any order.
                if ((div.attr("class").contains("id-track-click") && div.attr("class").contains("id-track-impression"))) {
                    // jsoup includes the element itself in this list along with every nested div,
                    // so the inner checks also see the result div.
                    Elements child = div.getElementsByTag("div");

                    for (Element div2 : child) {
                        if (div2.hasAttr("class")) {
                            if (div2.attr("class").contains("details")) {
                                Elements detailTags = div2.getElementsByTag("a");
                                for (Element aTag : detailTags) {
                                    if (aTag.nodeName().equals("a")) {
                                        if (aTag.hasAttr("class")) {
                                            // Uses an exact match, so a link whose class is "title
                                            // extra" is ignored here.
                                            if (aTag.attr("class").equals("title")) {
                                                title = aTag.text();
                                                link = aTag.attr("href");
                                            } else if (aTag.attr("class").equals("subtitle")) {
                                                artist = aTag.text();
                                            }

                                        }
                                    } else if (aTag.nodeName().equals("button")) {
                                        if (aTag.hasAttr("class")) {
                                            if (aTag.attr("class").contains("price buy")) {
                                                price = aTag.text();
                                            }
                                        }
                                    }
                                }

                                // Every button whose class contains "price buy" sets price, and
                                // the last one found wins.
                                detailTags = div2.getElementsByTag("button");
                                for (Element detailTag : detailTags) {
                                    if (detailTag.nodeName().equals("button")) {
                                        if (detailTag.hasAttr("class")) {
                                            if (detailTag.attr("class").contains("price buy")) {
                                                price = detailTag.text();
                                            }
                                        }
                                    }
                                }
                                detailTags = div2.getElementsByTag("div");
                                for (Element innerDiv : detailTags) {
                                    if (innerDiv.nodeName().equals("div")) {
                                        if (innerDiv.hasAttr("class")) {
                                            if (innerDiv.attr("class").contains("description")) {
                                                // Jsoup.clean keeps basic text tags and images and
                                                // removes scripts, styles and other markup from the
                                                // description.
                                                html = Jsoup.clean(innerDiv.html(), Whitelist.basicWithImages());
                                            }
                                        }
                                    }
                                }

                            } else if (div2.attr("class").contains("cover")) {
                                Elements detailTags = div2.getElementsByTag("img");
                                for (Element img : detailTags) {
                                    if (img.nodeName().equals("img")) {
                                        if (img.hasAttr("class")) {
                                            if (img.attr("class").equals("cover-image")) {
                                                // Removes every "-rw" substring from the image
                                                // source, not only the first.
                                                imageUrl = img.attr("src").replace("-rw", "");
                                            }
                                        }
                                    }
                                }

                            } else if (div2.attr("class").equals("reason-set")) {
                                Elements detailTags = div2.getElementsByTag("div");
                                for (Element innerDiv : detailTags) {
                                    if (innerDiv.nodeName().equals("div")) {
                                        if (innerDiv.hasAttr("class")) {
                                            if (innerDiv.attr("class").equals("current-rating")) {
                                                // The rating comes from the CSS width of the rating
                                                // bar. For example, "width: 84%;" is stripped to
                                                // "84".
                                                rating = innerDiv.attr("style").replace("width:", "");
                                                rating = rating.replace("%;", "").replace("%", "");
                                                rating = rating.replace(";", "").trim();
                                                // If the remaining text is not a number, the
                                                // exception is caught and rating_value stays -1.
                                                try {
                                                    double d = Double.parseDouble(rating);
                                                    // Maps a percentage to a five-point scale. For
                                                    // example, 84 gives 84 * 5 / 100 = 4.2.
                                                    d = d * 5 / 100;
                                                    rating_value = (float) d;
                                                    rating = Double.toString(d);
                                                    if (rating.length() >= 3)
                                                        rating = rating.substring(0, 3);
                                                    rating="";
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Every scraped value goes through escapeHtml before it is placed into this
                    // table of cover image, title, artist and price.
                    String formatHtml="<table border=\"0\" width=\"100%\"> " +
                            "<tr> " +
                            "<td> " +
                            "<table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"4\"> " +
                            "<tr valign=\"top\" align=\"left\"> " +
                            "<td align=\"center\" width=\"166\" valign=\"top\"> " +
                            "<a href=\"\"><img border=\"0\" src=\""+escapeHtml(imageUrl)+"\" />"+
                            "</a> " +
                            "</td> " +
                            "<td width=\"10\"></td> " +
                            "<td width=\"95%\"><font size=\"2\" face=\"Helvetica,Arial,Geneva,Swiss,SunSans-Regular\"> " +
                            "<br/>\n"+
                            escapeHtml(title)+"<br/>\n"+
                            escapeHtml(artist)+"<br/>\n"+
                            escapeHtml(price)+"<br/>\n"+
                            " </font> " +
                            "</td> " +
                            "</tr> " +
                            "</table> " +
                            "</td> " +
                            "</tr> " +
                            "<tr> " +
                            "<td> " +
                            " <br/></td> " +
                            "</tr> " +
                            "</table> ";
                    // The description is inserted unescaped, because it is already markup produced
                    // by Jsoup.clean; the title is escaped.
                    html="<html><head> </head>\n<body><h2>\n<center>"+escapeHtml(title)+"</center></h2>\n"+formatHtml+"<div>"+html+"</div></body></html>";
                    if (title.length() > 2)
                        entries.add(new AppEntry(title, "", "", imageUrl, html, price, artist, rating, link
                                , rating_value));
                }
            }
        }

        return entries;
    }

    /**
     * Replaces & first so the entities added by the later replacements are not escaped twice. For
     * example, "<a&b>" becomes "&lt;a&amp;b&gt;".
     */
    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }


}
