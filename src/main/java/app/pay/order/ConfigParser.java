/*
 * Loads an XML document, from app-private storage if possible and otherwise from the bundled
 * assets, and turns it into a map of tag-to-text values and a list of Entry records. parse reads
 * the text through readText, keeps it in content, then walks the pull-parser events. getEntry,
 * getEntries and findEntry only scan the entries list that parse filled, so they find nothing
 * before parse has run. Entries are appended in document order and never deduplicated, so records
 * with the same id are all kept.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.common.text.codec.crypt.StringDecoder;
import app.common.text.codec.crypt.TextDecoder;

public class ConfigParser {
    /**
     * Filled only by parse, which appends without clearing, so calling parse twice accumulates
     * entries from both runs.
     */
    public List<Entry> entries = new ArrayList<Entry>();
    /**
     * Keyed by tag name, so a later tag with the same name overwrites the earlier value.
     */
    public HashMap<String, String> attributes = new HashMap<String, String>();
    public String content = null;

    /**
     * Returns the first entry in document order whose id matches, or null when there is none.
     */
    public Entry getEntry(int id) {
        for(Entry entry : entries) {
            if(entry != null) {
                if(entry.getId() == id) return entry;
            }
        }
        return null;
    }


    // Top-level values go into attributes, each entry block into entries.
    public void parse(Context context, String fileName) {
        int eventType = -1;
        Entry entry = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            String text = readText(context, fileName);
            // When neither storage nor assets can be read, parse returns early and leaves content,
            // entries and attributes unchanged.
            if(text == null) return;
            content = text;
            parser.setInput(new StringReader(text));

            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    // The parser moves past the start tag here, so the branches below test the
                    // event after it, usually its text, rather than the tag itself.
                    eventType = parser.next();
                    if(TextDecoder.decode(new byte[]{}, 0).equals(tagName)) {
                        // this element's own text is not stored
                    } else if(StringDecoder.decode(new byte[]{}, 107).equals(tagName)) {
                        // Each block starts with no Entry, so fields from one block never leak
                        // into the next.
                        entry = null;
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if(eventType == XmlPullParser.START_TAG) {
                                String tagName2 = parser.getName();
                                if (parser.next() == XmlPullParser.TEXT) {
                                    String value = parser.getText();
                                    if (null != value) {
                                        value = value.trim();
                                        // The Entry is created lazily, so a block whose children
                                        // have no text adds nothing to entries.
                                        if (null == entry) entry = new Entry();
                                        if (StringDecoder.decode(new byte[]{}, 85).equals(tagName2)) {
                                            // Non-numeric text makes parseInt throw; the outer
                                            // catch then ends the whole parse, keeping whatever
                                            // was gathered up to that point.
                                            entry.setId(Integer.parseInt(value));
                                        } else if (StringDecoder.decode(new byte[]{}, 56).equals(tagName2)) {
                                            entry.setSubId(Integer.parseInt(value));
                                        } else if (TextDecoder.decode(new byte[]{}, 1).equals(tagName2)) {
                                            entry.setTitle(value);
                                        } else if (TextDecoder.decode(new byte[]{}, 117).equals(tagName2)) {
                                            entry.setValue(value);
                                        } else if (StringDecoder.decode(new byte[]{}, 229).equals(tagName2)) {
                                            entry.setRatio(Float.parseFloat(value));
                                        }
                                    }
                                }
                            }
                            // Reaching the closing tag of the block commits the entry and breaks
                            // back to the outer loop, which then steps past this end tag.
                            if(eventType == XmlPullParser.END_TAG) {
                                if (StringDecoder.decode(new byte[]{}, 227).equals(parser.getName())) {
                                    if (null != entry) entries.add(entry);
                                    break;
                                }
                            }
                            eventType = parser.next();


                        }
                    } else {
                        // Only text that directly follows the start tag is stored, so an element
                        // that opens with a child tag adds nothing to attributes.
                        if(eventType == XmlPullParser.TEXT) {
                            String value = parser.getText();
                            if (null != value) {
                                value = value.trim();
                                this.attributes.put(tagName, value);
                            }
                        }
                    }
                } else {
                    // a start tag has already moved on to the following event
                    eventType = parser.next();
                }
            }
        } catch (Exception e) {
            // Any parse or number error is logged and stops parsing; nothing is rethrown to the
            // caller.
            Log.e(StringDecoder.decode(new byte[]{}, 39), e.toString());
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    /**
     * Returns null rather than an empty list when no entry has the id, so callers must check for
     * null.
     */
    public List<Entry> getEntries(int id) {
        List<Entry> retEntries = null;
        for (Entry entry : entries) {
            if(entry != null) {
                if(entry.getId() == id) {
                    if(retEntries == null) retEntries = new ArrayList<Entry>();
                    retEntries.add(entry);
                }
            }
        }
        return retEntries;
    }

    /**
     * Both id and subId must match; the first such entry in document order wins.
     */
    public Entry findEntry(int id, int subId) {
        for (Entry entry : entries) {
            if(entry != null) {
                if(entry.getId() == id) {
                    if(entry.getSubId() == subId) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Storage is tried first, so a private file takes precedence over an asset with the same name;
     * that first failure is silent, and only the asset failure is printed before returning null.
     * Bytes become text with the platform default charset.
     */
    public final String readText(Context context, String filename) {
        try {
            FileInputStream fin = context.openFileInput(filename);
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            return new String(buffer);
        } catch (IOException e) { }

        try {
            InputStream fin = context.getAssets().open(filename);
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getContent() {
        return content;
    }
    /**
     * Fields start at zero or empty text, so any child missing from a block keeps that default.
     */
    public static class Entry {
        public int id = 0;
        public int subId = 0;
        public String title = "";
        public String value = "";
        public float ratio = 0;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSubId() {
            return subId;
        }

        public void setSubId(int subId) {
            this.subId = subId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        /**
         * Joins id, subId, title, value and ratio in that order, with a decoded separator before
         * each and one after the last.
         */
        public String describe() {
            return TextDecoder.decode(new byte[]{}, 2) + id +
                    StringDecoder.decode(new byte[]{}, 120) + subId +
                    TextDecoder.decode(new byte[]{}, 128) + title +
                    StringDecoder.decode(new byte[]{}, 222) + value +
                    TextDecoder.decode(new byte[]{}, 220) + ratio +
                    StringDecoder.decode(new byte[]{}, 30);
        }
    }
}
