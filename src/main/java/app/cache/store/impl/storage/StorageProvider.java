/*
 * Lazily creates one process-wide holder of the download_records preferences file, whose keys are
 * urls, and offers a CRC32 helper over byte arrays.
 */
package app.cache.store.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.zip.CRC32;

/** Keeps the resume records of downloads, by url. */
public class StorageProvider {
    private static StorageProvider instance;
    private final SharedPreferences prefs;

    private StorageProvider(Context context) {
        prefs = context.getSharedPreferences("download_records", Context.MODE_PRIVATE);
    }

    public static synchronized StorageProvider getProvider(Context context) {
        if (instance == null) {
            // Keeping the application context stops an Activity passed in from being held by the
            // singleton; later calls ignore their context argument.
            instance = new StorageProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The CRC32 of the whole array as an unsigned 32-bit value in a long, from 0 to 4294967295; an
     * empty array gives 0.
     */
    public long hash(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    public void clearByName(String url) {
        // Removing a url that has no record changes nothing.
        prefs.edit().remove(url).apply();
    }
}
