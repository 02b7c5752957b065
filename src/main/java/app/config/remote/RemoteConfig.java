/*
 * Builds a configuration from a JSON document that holds three arrays (groups, items, rules) and
 * an enable flag. load tries JSON text from an app asset first and falls back to JSON text
 * embedded in an XML file in the app's files directory. fromJson calls parseJson, which passes
 * each array to parseGroups, parseItems or parseRules; each of these clears its list and refills
 * it. Callers then read the lists directly or use findValue, which matches a group name and then a
 * value name, both ignoring case.
 */
package app.config.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ad.core.manager.base.StringDecoder;
import ad.core.manager.base.StringDecoder2;
import app.asset.crypto.JsonUtil;

public class RemoteConfig {

    /**
     * These three lists are final and only ever refilled in place by parseGroups, parseItems and
     * parseRules, so callers holding a list reference see the contents of the latest parse.
     */
    public final GroupList groups = new GroupList();
    public final ItemList items = new ItemList();
    public final RuleList rules = new RuleList();
    /**
     * Set only when the flag key is present; an integer 1 means true and any other integer means
     * false.
     */
    public boolean enabled = false;
    /**
     * Assigned only by fromJson after a successful parse, so a config built by the constructor
     * alone has null here.
     */
    public String json;

    public RemoteConfig() {
        // the decoded value is discarded
        StringDecoder2.decode(new byte[]{}, 155);
    }

    /**
     * Returns null for null or empty text and whenever parseJson reports failure, so a non-null
     * result always has all three arrays parsed.
     */
    public static RemoteConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        final RemoteConfig config = new RemoteConfig();

        if (config.parseJson(json)) {

            config.json = json;
            return config;
        }

        return null;
    }

    /**
     * An asset config wins only if it parsed and is enabled. Otherwise a parsed file config is
     * returned whether enabled or not, and only then the asset config. Example: the asset parses
     * with the flag 0 and the XML file is missing, so the disabled asset config is returned. A
     * null result means neither source parsed.
     */
    public static RemoteConfig load(@NonNull Context context) {

        final RemoteConfig rc1 = fromJson(readAsset(context));

        if (rc1 != null && rc1.enabled) {
            return rc1;
        }

        final RemoteConfig rc2 = fromJson(readFilesDirXml(context));

        if (rc2 != null) {
            return rc2;
        }

        return rc1;
    }

    public static String readAsset(@NonNull Context context) {

        final String fileName = StringDecoder2.decode(new byte[]{}, 245);

        try {
            boolean has = false;

            // list("") covers only the top level of the assets directory, so the name must match a
            // file there exactly.
            final String[] files = context.getAssets().list("");

            if (files != null) {
                for (String name : files) {
                    if (name.equals(fileName)) {
                        has = true;
                        break;
                    }
                }
            }

            // Checking the listing first means an absent asset returns null without going through
            // the IOException path.
            if (has) {
                final InputStream is = context.getAssets().open(fileName);
                // The buffer is sized from available() and filled by a single read, then decoded
                // as UTF-8.
                final byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();

                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException  e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the file with DOM and returns the text content of the first element below the root
     * whose tag matches the decoded name. It returns null if there is no such element.
     */
    public static String readFilesDirXml(@NonNull Context context) {

        final String path = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 189);
        final File file = new File(path);
        final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // Entity references stay as reference nodes in the tree instead of being replaced by their
        // replacement text.
        dbFactory.setExpandEntityReferences(false);

        String result = null;

        // try-with-resources closes the stream even when parsing throws.
        try (final FileInputStream fis = new FileInputStream(file)) {

            final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            final Document doc = dBuilder.parse(fis);
            final Element doc2 = doc.getDocumentElement();
            final NodeList childNodes = doc2.getElementsByTagName(StringDecoder.decode(new byte[]{}, 94));

            // item(0) gives null on an empty NodeList, so the null check below also covers the
            // case where no element matches.
            final Element el = (Element)childNodes.item(0);

            if (el != null) {
                result = el.getTextContent();
            }

        } catch (Exception e) {
            // a missing or unreadable file yields null
        }

        return result;
    }

    /**
     * Elements that are not JSON objects are logged and skipped, and groups whose parse2 returns
     * false are dropped. The result depends only on the array length: for [1, 2] both elements
     * fail, the list stays empty, and the method still returns true.
     */
    public final boolean parseGroups(JSONArray items) {

        groups.clear();

        boolean r = false;

        for (int i = 0; i < items.length(); i++) {

            try {
                final ConfigGroup group = new ConfigGroup();

                if (group.parse2(items.getJSONObject(i))) {
                    groups.add(group);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (items.length() > 0) {
            r = true;
        }

        return r;
    }

    /**
     * parse5 always returns true, so every element that is a JSON object is added. As in
     * parseGroups, true means only that the array was non-empty.
     */
    public final boolean parseItems(JSONArray items) {

        this.items.clear();

        boolean r = false;

        for (int i = 0; i < items.length(); i++) {

            try {
                final ConfigItem item = new ConfigItem();

                if (item.parse5(items.getJSONObject(i))) {
                    this.items.add(item);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (items.length() > 0) {
            r = true;
        }

        return r;
    }

    /**
     * parse4 always returns true, so each object element becomes a rule even when its own fields
     * fail to read.
     */
    public final boolean parseRules(JSONArray rules) {

        this.rules.clear();

        boolean r = false;

        for (int i = 0; i < rules.length(); i++) {

            try {
                final ConfigRule rule = new ConfigRule();

                if (rule.parse4(rules.getJSONObject(i))) {
                    this.rules.add(rule);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (rules.length() > 0) {
            r = true;
        }

        return r;
    }

    /**
     * Each array is read only if its presence check passes. If the read under the decoded key
     * throws, the catch below leaves that flag false.
     */
    public final boolean parseJson(String json) {

        boolean result = false;

        boolean k1 = false;
        boolean k2 = false;
        boolean k3 = false;

        try {
            final JSONObject root = new JSONObject(json);

            if (root.has(StringDecoder2.decode(new byte[]{}, 137))) {
                k1 = parseGroups(root.getJSONArray(StringDecoder2.decode(new byte[]{}, 95)));
            }

            if (root.has(StringDecoder2.decode(new byte[]{}, 31))) {
                k2 = parseItems(root.getJSONArray(StringDecoder2.decode(new byte[]{}, 198)));
            }

            if (root.has(StringDecoder2.decode(new byte[]{}, 252))) {
                k3 = parseRules(root.getJSONArray(StringDecoder.decode(new byte[]{}, 137)));
            }

            if (root.has(StringDecoder2.decode(new byte[]{}, 204))) {
                // getInt throws if the value is not numeric. The catch then skips the remaining
                // fields but keeps any array flags already set.
                this.enabled = root.getInt(StringDecoder.decode(new byte[]{}, 76)) == 1;
            }

            if (root.has(StringDecoder2.decode(new byte[]{}, 248))) {
                final String version = root.getString(StringDecoder.decode(new byte[]{}, 214));
            }

            if (root.has(StringDecoder2.decode(new byte[]{}, 114))) {
                final String agency = root.getString(StringDecoder.decode(new byte[]{}, 243));
            }

            if (root.has(StringDecoder.decode(new byte[]{}, 128))) {
                final String campaign = root.getString(StringDecoder2.decode(new byte[]{}, 148));
            }

            // The campaign data arrives as a JSON string and is parsed into a nested object.
            // Malformed text throws into the outer catch, and optString yields an empty string for
            // a missing key.
            if (root.has(StringDecoder2.decode(new byte[]{}, 193))) {
                final String campaignData = root.getString(StringDecoder.decode(new byte[]{}, 134));
                if (!TextUtils.isEmpty(campaignData)) {
                    final JSONObject cd = new JSONObject(campaignData);
                    final String clickId = cd.optString(StringDecoder.decode(new byte[]{}, 152));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success requires all three arrays, each present and non-empty. An exception raised after
        // they were read does not change the result.
        if (!(k1 && k2 && k3)) {
            return false;
        }

        result = true;

        return result;
    }

    public String getJson() {
        return this.json;
    }

    /**
     * Returns null when there are no groups or either name is empty. The first group whose
     * lowercased name matches decides the result, even when that group has no matching value;
     * later groups with the same name are never searched.
     */
    public ConfigValue findValue(String groupName, String valueName) {

        ConfigValue result = null;

        if (groups.size() > 0 && !TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(valueName)) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null && ConfigGroup.nameOf(groups.get(i)).toLowerCase().equals(groupName.toLowerCase())) {
                    return groups.get(i).findValue(valueName);
                }
            }
        }

        return result;
    }

    public static class GroupList extends ArrayList<ConfigGroup> {}
    /**
     * ItemList is a non-static inner class, so each instance is tied to the RemoteConfig that
     * created it.
     */
    public class ItemList extends ArrayList<ConfigItem> {}
    public static class RuleList extends ArrayList<ConfigRule> {

    }

    public static class ConfigGroup {

        public final ArrayList<ConfigValue> valueList = new ArrayList<>();
        public String name;

        public static String nameOf(ConfigGroup self) {
            return self.name;
        }

        /**
         * The first value whose name matches ignoring case is returned. A null valueName makes
         * equalsIgnoreCase false for every entry, giving null.
         */
        public ConfigValue findValue(String valueName) {

            ConfigValue result = null;

            if (valueList.size() > 0) {
                for (int i = 0; i < valueList.size(); i++) {

                    final ConfigValue value = valueList.get(i);

                    if (ConfigValue.nameOf(value).equalsIgnoreCase(valueName)) {
                        return value;
                    }
                }
            }

            return result;
        }

        /**
         * Each value receives the group's current name as its text before parsing, so name must
         * already be set; parse2 does this first. Values are appended, never cleared.
         */
        public void parseValues(JSONArray values) {

            for (int i = 0; i < values.length(); i++) {

                try {
                    final ConfigValue value = new ConfigValue();
                    ConfigValue.setText(value, name);

                    if (value.parse3(values.getJSONObject(i))) {
                        valueList.add(value);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The name is taken before the values are parsed. The result is true whenever the values
         * key is present, even if reading that array then throws.
         */
        public boolean parse2(JSONObject group) {

            boolean r = false;

            name = JsonUtil.getString(group, StringDecoder2.decode(new byte[]{}, 26), "");
            final String k2 = JsonUtil.getString(group, StringDecoder2.decode(new byte[]{}, 189), "");
            final String k3 = JsonUtil.getString(group, StringDecoder2.decode(new byte[]{}, 0), "");

            if (group.has(StringDecoder.decode(new byte[]{}, 136))) {

                try {
                    final JSONArray values = group.getJSONArray(StringDecoder.decode(new byte[]{}, 131));
                    parseValues(values);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                r = true;
            }

            return r;
        }
    }

    public static class ConfigRule {

        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> tags = new ArrayList<>();

        /**
         * The tags array is read first. If it is missing, the exception skips the ids as well, yet
         * the rule is still reported as valid. A bad element stops the loop but keeps the entries
         * added before it.
         */
        public boolean parse4(JSONObject rule) {

            final String k1 = JsonUtil.getString(rule, StringDecoder.decode(new byte[]{}, 187), "");

            try {

                final JSONArray tags = rule.getJSONArray(StringDecoder2.decode(new byte[]{8, 97, 5, 118}, 123));

                for (int i = 0; i < tags.length(); i++) {
                    this.tags.add(tags.getString(i));
                }

                if (rule.has(StringDecoder.decode(new byte[]{}, 237))) {

                    final JSONArray ids = rule.getJSONArray(StringDecoder.decode(new byte[]{}, 107));

                    for (int i = 0; i < ids.length(); i++) {
                        this.ids.add(ids.getInt(i));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    public static class ConfigValue {

        public String name;
        public String value;
        public String text;
        public String url;
        public int priority;

        /**
         * Returns its argument unchanged so it can be used inline.
         */
        public static String setText(ConfigValue self,String text) {
            self.text = text;
            return text;
        }

        public static String nameOf(ConfigValue self) {
            return self.name;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public int getPriority() {
            return priority;
        }

        /**
         * The -1 passed for priority is the fallback when the key is absent. The method never
         * rejects an entry.
         */
        public boolean parse3(JSONObject value) {

            name = JsonUtil.getString(value, StringDecoder2.decode(new byte[]{}, 198), "");
            this.value = JsonUtil.getString(value, StringDecoder.decode(new byte[]{}, 145), "");
            final String k2 = JsonUtil.getString(value, StringDecoder2.decode(new byte[]{}, 136), "");

            url = JsonUtil.getString(value, StringDecoder.decode(new byte[]{}, 212), "");

            final int k4 = JsonUtil.getInt(value, StringDecoder.decode(new byte[]{}, 52), -1);

            priority = JsonUtil.getInt(value, StringDecoder2.decode(new byte[]{}, 109), -1);

            return true;
        }
    }

    public static class ConfigItem {

        public String key;
        public String value;
        public String type;
        public int version;
        public final HashMap<String, String> values = new HashMap<>();
        public HashMap<String, String> extras = null;
        public String[] tags = null;

        /**
         * Fills the typed fields, then mirrors them into values as strings. Version falls back to
         * 100, so a missing version appears there as "100".
         */
        public boolean parse5(JSONObject item) {

            boolean result = false;

            key = JsonUtil.getString(item, StringDecoder2.decode(new byte[]{}, 123), "");
            value = JsonUtil.getString(item, StringDecoder2.decode(new byte[]{}, 97), "");
            type = JsonUtil.getString(item, StringDecoder2.decode(new byte[]{}, 189), "");

            version = JsonUtil.getInt(item, StringDecoder2.decode(new byte[]{}, 240), 100);

            final String tagT = JsonUtil.getString(item, StringDecoder.decode(new byte[]{}, 133), "");

            if (!TextUtils.isEmpty(tagT)) {
                // split treats the decoded separator as a regular expression.
                tags = tagT.split(StringDecoder.decode(new byte[]{}, 110));
            }

            values.put(StringDecoder.decode(new byte[]{}, 197), key);
            values.put(StringDecoder2.decode(new byte[]{}, 161), value);
            values.put(StringDecoder.decode(new byte[]{}, 171), type);
            values.put(StringDecoder2.decode(new byte[]{}, 183), ""+version);

            // Each tag is followed by the separator, and substring then drops the last character.
            // With a one-character separator, tags a and b become a, separator, b.
            if (tags != null) {
                String tg = "";
                for (String tag : tags) {
                    tg += tag;
                    tg += StringDecoder2.decode(new byte[]{}, 70);
                }

                tg = tg.substring(0, tg.length()-1);

                values.put(StringDecoder2.decode(new byte[]{}, 136), tg);
            }

            // A fresh extras map is made only when the key is present. Extras are written after
            // the base entries, so an extra with the same name as a base entry overwrites it in
            // values. If a read fails partway, the entries added so far are kept.
            if (item.has(StringDecoder2.decode(new byte[]{}, 101))) {
                try {
                    extras = new HashMap<>();
                    final JSONObject exts = item.getJSONObject(StringDecoder.decode(new byte[]{}, 206));
                    final JSONArray names = exts.names();
                    // names() is null for an empty object, leaving extras as an empty map.
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            extras.put(names.getString(i), exts.getString(names.getString(i)));
                            values.put(names.getString(i), exts.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            result = true;

            return result;
        }
    }
}
