/*
 * Pull-parses an XML string into three public results, the tags list, the links list and the
 * params map, which callers read after parse returns. A call with the same text as the previous
 * one returns at once and leaves those results as they were. Every element name, the input
 * encoding and the split separator come from StringDecoder or StringDecoder2 by index. A parse
 * error is printed and ends the walk, keeping whatever was gathered up to that point.
 */
package app.config.remote;

import android.util.Xml;

import app.util.codec.StringDecoder;
import app.util.codec.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdXmlParser {

    public final ArrayList<String> tags = new ArrayList<>();
    public final ArrayList<String> links = new ArrayList<>();
    /**
     * Null until a config section starts in the text, and reset to null at the start of each new
     * parse.
     */
    public HashMap<String, String> params;
    /**
     * The text of the last parse, kept even when that parse failed, so the same text is not parsed
     * twice in a row.
     */
    public String lastXml;

    public void parse(String xml) {
        if (lastXml != null && lastXml.equals(xml)) {
            return;
        }
        params = null;
        tags.clear();
        links.clear();
        XmlPullParser parser = Xml.newPullParser();
        // getBytes uses the platform default charset, while setInput is told an encoding by name,
        // so the two should agree for non-ASCII text.
        InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        try {
            parser.setInput(inputStream, StringDecoder2.decode(new byte[]{}, 17));
            int eventType = parser.getEventType();
            ArrayList<AdItem> ads = null;
            AdItem item = null;
            // True between the config start tag and its end tag; while it holds, each start tag is
            // stored in params.
            boolean isConfig = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (StringDecoder.decode(new byte[]{}, 129).equals(tag)) {
                        ads = new ArrayList<>();
                    } else if (StringDecoder2.decode(new byte[]{}, 40).equals(tag)) {
                        ads = new ArrayList<>();
                    } else if (StringDecoder.decode(new byte[]{}, 109).equals(tag)) {
                        ads = new ArrayList<>();
                    } else if (StringDecoder2.decode(new byte[]{}, 137).equals(tag)) {
                        ads = new ArrayList<>();
                    } else if (StringDecoder2.decode(new byte[]{}, 69).equals(tag)) {
                        ads = new ArrayList<>();
                    } else if (StringDecoder.decode(new byte[]{}, 211).equals(tag)) {
                        // Every attribute of this element goes into the map by name, a repeated
                        // name keeping the last value.
                        HashMap<String, String> attribute = new HashMap<>();
                        for (int i = 0, len = parser.getAttributeCount(); i < len; i++) {
                            attribute.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        item = new AdItem(attribute);
                    } else if (StringDecoder.decode(new byte[]{}, 26).equals(tag)) {
                        params = new HashMap<>();
                        isConfig = true;
                    } else if (isConfig) {
                        // nextText leaves the parser on the element's end tag and throws if the
                        // element holds child tags, which ends the whole walk.
                        String text = parser.nextText();
                        params.put(tag, text);
                    } else if (StringDecoder2.decode(new byte[]{}, 36).equals(tag)) {
                        String text = parser.nextText();
                        if (text.length() > 0) {
                            // All split pieces are appended in order; String.split drops only
                            // trailing empty pieces, so a b split on commas as a,,b gives a, an
                            // empty string and b.
                            String[] strings = text.split(StringDecoder2.decode(new byte[]{}, 89));
                            if (strings.length > 0) {
                                Collections.addAll(tags, strings);
                            }
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 101).equals(tag)) {
                        // Only the attribute named by StringDecoder2 index 177 is read, with no
                        // namespace; an element without it adds nothing.
                        String link = parser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 177));
                        if (link != null) {
                            links.add(link);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // End tags of elements read with nextText never reach this branch, because the
                    // next call below moves past them.
                    String name = parser.getName();
                    if (StringDecoder.decode(new byte[]{}, 27).equals(name)) {
                        if (ads != null) ads.add(item);
                    } else if (StringDecoder.decode(new byte[]{}, 132).equals(name)) {
                        // Leaving the config section sends later start tags back to the list and
                        // link branches.
                        isConfig = false;
                    }
                }
                // Moves to the next event after each one handled, including after nextText, which
                // already stood on the matching end tag.
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        // Set even after an error, so the same malformed text passed again is skipped rather than
        // reparsed.
        lastXml = xml;
    }
}
