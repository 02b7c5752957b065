/*
 * Keeps config entries in memory, keyed by id, backed by a SQLite table that is reached through
 * DatabaseHelper, with database work posted to BackgroundTaskHandler. writeEntries upserts a batch
 * of entries in one transaction and marks each id dirty. getEntry and findJsonItem reload an id
 * through loadEntry when it is missing from the map or flagged dirty, and loading clears the flag.
 * The typed getters read either top-level fields of an entry's JSON config or fields of one item
 * in a JSON array picked by a key, and they fall back to a default on any miss.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.database2.BackgroundTaskHandler;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.support.strings.codec.decoder.StringDecoder;
import app.support.strings.codec.decoder.StringDecoder2;

public class ConfigCache {
    /**
     * Created once in the constructor from AppContext.getContext(), so that context must be ready
     * before the first getInstance call.
     */
    private DatabaseHelper dbHelper;
    /**
     * Returned by getRate when the id is empty or no value could be resolved.
     */
    private static final int DEFAULT_LIMIT = 100;
    private static final String defaultValue = null;

    /**
     * The holder idiom builds INSTANCE lazily and exactly once, when the JVM first initialises
     * InstanceHolder.
     */
    public static class InstanceHolder {
        private static final ConfigCache INSTANCE = new ConfigCache();

        private InstanceHolder() {
        }

        public static ConfigCache getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigCache getInstance() {
        return InstanceHolder.getInstance();
    }

    private ConfigCache() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * In-memory copies of loaded entries. ConcurrentHashMap rejects null keys and values, which is
     * why callers guard empty ids and loadEntry stores only non-null records.
     */
    private ConcurrentHashMap<String, ConfigEntry> entries = new ConcurrentHashMap<>();
    /**
     * true means the row was written after the last load, so the next read must reload it; false
     * is set after a successful load; an absent key means this instance has not written or loaded
     * the id.
     */
    private ConcurrentHashMap<String, Boolean> dirty = new ConcurrentHashMap<>();


    /**
     * Returns at once; the in-memory map is refreshed only on a later read, because writeEntries
     * only sets dirty flags.
     */
    public void saveEntriesAsync(ArrayList<ConfigEntry> entries) {
        BackgroundTaskHandler.post(new SaveEntriesTask(this, entries));
    }

    /**
     * Runs the whole batch in one transaction: for each entry it counts rows with that cloudId,
     * then updates if one exists and inserts otherwise. setTransactionSuccessful is reached only
     * after every entry succeeded, so any exception rolls the whole batch back.
     */
    private void writeEntries(ArrayList<ConfigEntry> entries) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            // The same where clause serves both the row count and the update, with the entry's
            // cloudId as its single bound argument.
            String whereClause = StringDecoder.downloader(new byte[]{}, 80);
            for (ConfigEntry entry : entries) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder2.downloader(new byte[]{}, 19), entry.cloudId);
                values.put(StringDecoder.downloader(new byte[]{}, 63), entry.expireTime);
                // config and name are put only when non-null, so an update leaves those stored
                // columns unchanged instead of clearing them.
                if (entry.config != null) {
                    values.put(StringDecoder2.downloader(new byte[]{}, 93), entry.config.toString());
                }
                if (entry.name != null) {
                    values.put(StringDecoder.downloader(new byte[]{}, 128), entry.name);
                }

                if (DatabaseUtils.queryNumEntries(database, StringDecoder2.downloader(new byte[]{}, 41), whereClause, new String[]{entry.cloudId}) > 0) {
                    int n = database.update(StringDecoder.downloader(new byte[]{}, 179), values, whereClause, new String[]{entry.cloudId});
                    Logger2.info(StringDecoder2.downloader(new byte[]{}, 185), StringDecoder.downloader(new byte[]{}, 91) + n);
                } else {
                    long l = database.insert(StringDecoder2.downloader(new byte[]{}, 5), null, values);
                    Logger2.info(StringDecoder.downloader(new byte[]{}, 182), StringDecoder2.downloader(new byte[]{}, 168) + l);
                }
                // The flag is set before the commit, so ids from a rolled-back batch stay dirty
                // and are simply re-read from the database on their next access.
                dirty.put(entry.cloudId, true);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 188), StringDecoder.downloader(new byte[]{}, 110), e);
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e1) {
                    Logger2.error(StringDecoder.downloader(new byte[]{}, 116), StringDecoder2.downloader(new byte[]{}, 17) + e1);
                }
            }
            return;
        } catch (Throwable t) {
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e1) {
                    Logger2.error(StringDecoder.downloader(new byte[]{}, 118), StringDecoder.downloader(new byte[]{}, 193) + e1);
                }
            }
            throw t;
        }
        // Success path: the transaction was marked successful, so ending it commits.
        try {
            database.endTransaction();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 211), StringDecoder2.downloader(new byte[]{}, 73) + e);
        }
    }

    /**
     * Blocks the caller with no timeout until DeleteEntryTask has run. The map entry is removed
     * even if the task failed, so the next read reloads from the database.
     */
    public void deleteEntry(String id) {
        Runnable task = new DeleteEntryTask(this, id);
        FutureTask ft = new FutureTask<>(task, null);
        BackgroundTaskHandler.post(ft);
        try {
            ft.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        entries.remove(id);
    }

    /**
     * Waits at most 5 seconds. On timeout or failure the exception is logged and the map keeps its
     * old value. A null record (no row) also leaves the map and the dirty flag as they are, so the
     * next read queries again.
     */
    public void loadEntry(String id) {
        Callable<ConfigEntry> task = new RecordQueryTask(this, id);
        FutureTask<ConfigEntry> ft = new FutureTask<>(task);
        BackgroundTaskHandler.post(ft);
        try {
            ConfigEntry record = ft.get(5, TimeUnit.SECONDS);
            if (record != null) {
                entries.put(id, record);
                dirty.put(id, false);
                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder.downloader(new byte[]{}, 137), StringDecoder.downloader(new byte[]{}, 98) + id + StringDecoder.downloader(new byte[]{}, 2) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.downloader(new byte[]{}, 150), StringDecoder2.downloader(new byte[]{}, 88) + e.toString());
        }
    }

    /**
     * Static accessors that expose the helper and writeEntries on a given instance.
     */
    public static DatabaseHelper getDbHelper(ConfigCache cache) {
        return cache.dbHelper;
    }

    public static void saveEntries(ConfigCache cache, ArrayList<ConfigEntry> entries) {
        cache.writeEntries(entries);
    }

    public static int getPercentage(JSONObject object) {
        return parsePercentage(object);
    }

    // Reads a value in the range 0..100, falling back to 100 when missing or out of range.
    private static int parsePercentage(JSONObject object) {
        // Worked cases: a stored 42 gives 42; 150 or -5 fail the range check and give 100; a
        // missing field makes optInt return its default of 100.
        int result = 100;
        try {
            int optInt = object.optInt(StringDecoder.downloader(new byte[]{}, 247), 100);
            if (optInt >= 0 && optInt <= 100) {
                result = optInt;
            }
        } catch (Exception e) {
            Logger2.info(StringDecoder2.downloader(new byte[]{}, 118), StringDecoder2.downloader(new byte[]{}, 209) + e.getMessage());
        }
        return result;
    }

    /**
     * Null or empty ids return null without touching the maps. After a possible reload it returns
     * whatever the map holds, which may be the previous copy if loading failed, or null.
     */
    public ConfigEntry getEntry(String id) {
        Logger2.info(StringDecoder2.downloader(new byte[]{}, 76), StringDecoder2.downloader(new byte[]{}, 142) + id);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Logger2.info(StringDecoder2.downloader(new byte[]{}, 146), StringDecoder.downloader(new byte[]{}, 103) + dirty + StringDecoder2.downloader(new byte[]{}, 207) + entries.get(id));
        try {
            // The containsKey check comes before dirty.get so that a missing flag is never
            // unboxed.
            if (entries.get(id) == null || (dirty.containsKey(id) && (dirty.get(id) == true))) {
                loadEntry(id);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.downloader(new byte[]{}, 51), StringDecoder2.downloader(new byte[]{}, 78) + e.getMessage());
        }
        return entries.get(id);
    }

    /**
     * Returns "" only when there is no entry; an entry whose name is null yields null.
     */
    public String getString(String key) {
        ConfigEntry entry = getEntry(key);
        if(entry != null){
            return entry.name;
        }
        return "";
    }

    /**
     * optInt yields 0 when the field is missing or not numeric, so 0 is also the result for a
     * present entry without that field.
     */
    public int getInt(String key) {
        ConfigEntry entry = getEntry(key);
        if (entry != null && entry.config != null) {
            return entry.config.optInt(StringDecoder.downloader(new byte[]{}, 251));
        }
        return 0;
    }

    public String getJsonString(String key) {
        ConfigEntry entry = getEntry(key);
        if (entry != null && entry.config != null) {
            return entry.config.optString(StringDecoder.downloader(new byte[]{}, 133));
        }
        return "";
    }

    /**
     * has(field) keeps a missing field at false rather than relying on optBoolean's coercion.
     */
    public boolean getBoolean(String id, String field) {
        try {
            ConfigEntry record = getEntry(id);
            if (record != null && record.config != null
                    && record.config.has(field)) {
                return record.config.optBoolean(field);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 181), StringDecoder.downloader(new byte[]{}, 41) + e.toString());
        }
        return false;
    }

    /**
     * The ...Or getters share one pattern: findJsonItem locates the item, then a strict JSONObject
     * getter reads the field. A missing or unconvertible field throws JSONException, which is
     * caught, so commDefault is returned. For example, getIntOr(id, k, f, 7) returns 7 both when
     * no item matches k and when the item lacks f.
     */
    public boolean getBooleanOr(String id, String key, String field, boolean commDefault) {
        try {
            JSONObject item = findJsonItem(id, key);
            if (item == null) {
                Logger2.info(StringDecoder.downloader(new byte[]{}, 206), StringDecoder2.downloader(new byte[]{}, 0));
                return commDefault;
            }

            return item.getBoolean(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder.downloader(new byte[]{}, 115), StringDecoder.downloader(new byte[]{}, 236) + e.toString());
        }
        return commDefault;
    }

    public String getStringOr(String id, String key, String field, String commDefault) {
        try {
            JSONObject item = findJsonItem(id, key);
            if (item == null) {
                Logger2.info(StringDecoder2.downloader(new byte[]{}, 215), StringDecoder2.downloader(new byte[]{}, 0));
                return commDefault;
            }
            return item.getString(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 101), StringDecoder.downloader(new byte[]{}, 155) + e.toString());
        }
        return commDefault;
    }

    public int getIntOr(String id, String key, String field, int commDefault) {
        try {
            JSONObject item = findJsonItem(id, key);
            if (item == null) {
                Logger2.info(StringDecoder2.downloader(new byte[]{}, 16), StringDecoder2.downloader(new byte[]{}, 14));
                return commDefault;
            }
            return item.getInt(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder.downloader(new byte[]{}, 191), StringDecoder2.downloader(new byte[]{}, 97) + e.toString());
        }
        return commDefault;
    }

    public long getLongOr(String id, String key, String field, long commDefault) {
        try {
            JSONObject item = findJsonItem(id, key);
            if (item == null) {
                Logger2.info(StringDecoder.downloader(new byte[]{}, 63), StringDecoder2.downloader(new byte[]{}, 185));
                return commDefault;
            }
            return item.getLong(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 126), StringDecoder.downloader(new byte[]{}, 38) + e.toString());
        }
        return commDefault;
    }

    public double getDoubleOr(String id, String key, String field, double commDefault) {
        try {
            JSONObject item = findJsonItem(id, key);
            if (item == null) {
                Logger2.info(StringDecoder.downloader(new byte[]{}, 168), StringDecoder2.downloader(new byte[]{}, 43));
                return commDefault;
            }
            return item.getDouble(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 4), StringDecoder.downloader(new byte[]{}, 52) + e.toString());
        }
        return commDefault;
    }

    /**
     * Scans the entry's JSON array in order and returns the first object whose key field equals
     * key; later duplicates are ignored. An element that is not an object makes getJSONObject
     * throw, which ends the scan and returns null.
     */
    private JSONObject findJsonItem(String id, String key) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // The same reload rule as getEntry, so typed lookups see rows written since the last
            // load.
            if (entries.get(id) == null || (dirty.containsKey(id) && (dirty.get(id) == true))) {
                loadEntry(id);
            }
            ConfigEntry entry = entries.get(id);
            if (entry != null && entry.config != null) {
                JSONArray array = entry.config.optJSONArray(StringDecoder.downloader(new byte[]{}, 90));
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (TextUtils.equals(key, object.optString(StringDecoder.downloader(new byte[]{}, 72)))) {
                            if (Logger2.debugEnabled) {
                                Logger2.info(StringDecoder.downloader(new byte[]{}, 105), StringDecoder.downloader(new byte[]{}, 191) + object.toString());
                            }
                            return object;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder2.downloader(new byte[]{}, 232), StringDecoder2.downloader(new byte[]{}, 41) + e.toString());
        }
        return null;
    }

    /**
     * Loads here only when the id is absent, but getIntOr goes through findJsonItem, which also
     * reloads dirty ids. The int result is widened to long.
     */
    public long getRate(String id, String key) {
        if (!TextUtils.isEmpty(id)) {
            try {
                if (entries.get(id) == null) {
                    loadEntry(id);
                }
                if (entries.get(id) != null) {
                    int value = getIntOr(id, key, StringDecoder2.downloader(new byte[]{}, 74), -1);
                    // -1 means no matching item or field (or a stored -1); the entry-level
                    // sampleRate is used instead. For example, an item value of 30 returns 30,
                    // while a missing item returns entry.sampleRate.
                    if (value == -1) {
                        ConfigEntry entry = entries.get(id);
                        if (entry != null) {
                            Logger2.info(StringDecoder.downloader(new byte[]{}, 78), StringDecoder.downloader(new byte[]{}, 164) + entry.sampleRate);
                            return entry.sampleRate;
                        }
                    }
                    Logger2.info(StringDecoder.downloader(new byte[]{}, 213), StringDecoder.downloader(new byte[]{}, 243) + value);
                    return value;
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.downloader(new byte[]{}, 22), StringDecoder.downloader(new byte[]{}, 252) + e.toString());
            }
        } else {
            return DEFAULT_LIMIT;
        }
        // Reached when the entry is still absent after loading, or when an exception was caught.
        Logger2.info(StringDecoder.downloader(new byte[]{}, 198), StringDecoder.downloader(new byte[]{}, 217));
        return DEFAULT_LIMIT;
    }
}
