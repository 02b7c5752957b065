/*
 * Loads a text mapping of names to replacement values once per process and answers lookups against
 * it. The constructor turns the package name into a file path, reads the file through ConfigLoader
 * and Base64-decodes it. It then parses the text line by line into a flat map of top-level keys
 * and a map of groups. Each group holds the prefixed entries that follow a top-level key. On a
 * miss, getValue and findValue return the key itself and getGroupValue returns an empty string, so
 * callers get a usable answer even when the file is missing.
 */
package app.asset.crypto;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import app.asset.config.store.crypto.ConfigLoader;

public class NameMapping{
    public static final String TAG = app.strings.StringPool.decode(new byte[]{},99);
    public HashMap<String, String> values = new HashMap<>();
    public HashMap<String, HashMap> groups = new HashMap<>();
    public boolean loaded = false;

    public static NameMapping instance;

    /**
     * Creates the single instance lazily from the first context passed. Later contexts are ignored
     * and the mapping is never reloaded.
     */
    public static NameMapping getInstance(Context context){
        if(instance == null){
            instance = new NameMapping(context);
        }
        return instance;
    }

    public NameMapping(Context context) {
        Logger2.debug(TAG,app.strings.StringPool.decode(new byte[]{},208) + getFilePath(MappingSource.fetch(context)));
        // Base64 decoding runs before the emptiness check, so text that is not valid Base64 throws
        // here rather than being treated as missing. An empty config decodes to an empty string
        // and leaves loaded false.
        String string = new String(Base64Codec.decodeBytes(loadConfig(getFilePath(MappingSource.fetch(context)),context)));
        if (!TextUtils.isEmpty(string)) {
            // loaded becomes true as soon as any text was decoded, even if no line parses into an
            // entry.
            loaded = true;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(string.getBytes(Charset.forName(app.strings.TextPool.decode(new byte[]{},15)))), Charset.forName(app.strings.TextPool.decode(new byte[]{},31))));
            String group = "";
            try {
                while (bufferedReader.ready()) {
                    String readLine = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(readLine)) {
                        String[] split = readLine.split(app.strings.TextPool.decode(new byte[]{},96));
                        // Lines that do not split into exactly two parts are skipped and leave the
                        // current group unchanged.
                        if (split != null && split.length == 2){
                            // Prefixed entries belong to the most recently read top-level key
                            if (split[0].startsWith(app.strings.StringPool.decode(new byte[]{},5)) && group != ""){
                                // The group map is created on first use and put back each time. A
                                // repeated entry key within one group overwrites the earlier
                                // value.
                                HashMap hashMap = groups.containsKey(group) ? groups.get(group) : new HashMap<String, String>();
                                groups.put(group, hashMap);
                                hashMap.put(split[0],split[1]);
                                continue;
                            }
                            // Any other two-part line starts a new group. Its cleaned key becomes
                            // the current group, and its cleaned value goes into values, replacing
                            // any earlier value for that key.
                            group = split[0].replaceAll(app.strings.StringPool.decode(new byte[]{},47), "");
                            values.put(group, split[1].replaceAll(app.strings.TextPool.decode(new byte[]{},54), ""));
                        }
                    }
                }
                Logger2.debug(TAG, app.strings.TextPool.decode(new byte[]{},89) + values.size());
            } catch (IOException e) {
            }
        }else{
            Logger2.debug(TAG,app.strings.StringPool.decode(new byte[]{},72));
        }
    }

    public static String loadConfig(String path, Context context){
        if(context == null){
            return "";
        }
        return ConfigLoader.readConfig(context,path);
    }

    public String getValue(String key){
        // Unknown keys come back unchanged, so callers can pass names through whether or not a
        // mapping exists for them.
        return values.containsKey(key)?values.get(key):key;
    }

    public boolean isLoaded(){
        return loaded;
    }

    public String getGroupValue(String groupName, String keyContains){
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(keyContains)) {
            return "";
        }
        if (!groups.containsKey(groupName)) {
            return "";
        }
        HashMap hashMap = groups.get(groupName);
        // Returns the value of the first key in the group that contains keyContains. HashMap
        // iteration order is unspecified, so when several keys match, any one of them may be
        // returned.
        for (Iterator it = hashMap.keySet().iterator(); it.hasNext(); ) {
            String obj = (String)it.next();
            if (obj.contains(keyContains)) {
                return (String)hashMap.get(obj);
            }
        }
        return "";
    }

    // Splits the name into a two-level directory path: first char / second char / rest
    public final String getFilePath(String str) {
        String hashedName = ConfigFileName.toPath(str);
        // Because the input is always 32 hex characters, the path always has two one-character
        // directories followed by a 30-character file name.
        return hashedName.substring(0,1) + File.separator +hashedName.substring(1,2) + File.separator +hashedName.substring(2);
    }

    public String findValue(String key, boolean contains){
        String logMsg = app.strings.StringPool.decode(new byte[]{},206) + key +app.strings.StringPool.decode(new byte[]{},32) + contains;
        Logger2.debug(app.strings.StringPool.decode(new byte[]{},69), logMsg);
        // Loose match. Only when a stored key contains one decoded marker and the requested key
        // contains another are both split, and they are compared on their first two parts. The
        // first stored key that matches, in HashMap order, wins; with no match the key itself is
        // returned.
        if(!contains){
            for (String str : values.keySet()) {
                if(str.contains(app.strings.TextPool.decode(new byte[]{},187)) && key.contains(app.strings.StringPool.decode(new byte[]{},102))){
                    String logMsg2 = app.strings.StringPool.decode(new byte[]{},1) + str;
                    Logger2.debug(app.strings.TextPool.decode(new byte[]{},221),logMsg2);
                    String[] joinSplit = key.split(app.strings.StringPool.decode(new byte[]{},190));
                    String[] split = str.split(app.strings.TextPool.decode(new byte[]{},224));
                    if(joinSplit.length >= 2 && split.length >= 2 && joinSplit[0].equals(split[0]) && joinSplit[1].equals(split[1])){
                        return values.get(str);
                    }
                }
            }
            return key;
        }
        // With contains true this is an exact lookup, and a miss returns the key itself.
        if(!values.containsKey(key)){
            return key;
        }
        return values.get(key);
    }
}
