/*
 * Stores analytics events as encrypted lines in one file per day, under a subdirectory of the
 * app's files directory, and reads them back for upload. Writes arrive through cacheEvent on the
 * caller's thread or through saveEvent via TaskExecutor. startUpload schedules a CacheUploadTask,
 * which reads today's events and then calls clearOldCache(true). The hasCache and uploading flags
 * gate startUpload, and the synchronized static methods share the class lock, so writing, reading
 * and deleting never overlap.
 */
package com.xiaomi.onetrack.database2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import strings.runtime.core.text.decoder.StringDecoder;
import strings.runtime.core.text.decoder.StringDecoder2;

public class EventCache {
    public static final long STATE_IDLE = 0;

    public static final long STATE_ACTIVE = 1;

    public static final long STATE_PENDING = 2;

    private static String fileNameFormat = StringDecoder2.decode(new byte[]{}, 177);

    /**
     * SimpleDateFormat is not thread-safe; every use here sits inside a synchronized static
     * method, so keep new uses under the class lock.
     */
    private static SimpleDateFormat dateFormat =
            new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 22));
    private static boolean enabled = false;
    /**
     * Starts true so the first startUpload after start-up can schedule an upload before any write.
     */
    private static volatile boolean hasCache = true;
    /**
     * Set true by startUpload and back to false by CacheUploadTask when it finishes; while it is
     * true, canUpload refuses a second upload.
     */
    private static volatile boolean uploading = false;
    private static final String dirName = StringDecoder2.decode(new byte[]{}, 110);

    private static final String checkFileName = StringDecoder2.decode(new byte[]{}, 201);
    public static final String tag = StringDecoder.decode(new byte[]{}, 119);
    public static final String fileSuffix = StringDecoder2.decode(new byte[]{}, 254);

    public static boolean getEnabled() {return enabled;}

    /**
     * Writes on the calling thread and waits for the class lock; saveEvent is the asynchronous
     * path.
     */
    public static void cacheEvent(String data, String category) {
        writeEventToFile(data, category);
    }

    // Appends the event as an encrypted, Base64-encoded line to today's cache file.
    private static synchronized void writeEventToFile(String data, String category) {
        String dateStr = dateFormat.format(new Date());
        // The date string fills the file name pattern, so events from the same day append to one
        // file and a new day starts a new file.
        String fileName = String.format(fileNameFormat, dateStr);
        File saveFile = new File(getCacheDir(), fileName);

        FileWriter fw = null;
        BufferedWriter bufWriter = null;
        try {
            if (!saveFile.exists()) {
                if (saveFile.getParentFile().exists()) {
                    saveFile.createNewFile();

                } else {
                    new File(saveFile.getParentFile().getAbsolutePath()).mkdirs();
                    saveFile.createNewFile();
                }
            }

            JSONObject itemData = new JSONObject();
            itemData.put(StringDecoder2.decode(new byte[]{}, 3), data);
            itemData.put(StringDecoder.decode(new byte[]{}, 110), category);

            String itemJson = itemData.toString();
            byte[] encryptedJson = EventDatabase.encrypt(itemJson);

            // Opens in append mode so the day's earlier lines stay; each event is one Base64 line,
            // which readCachedEvents splits on line breaks.
            fw = new FileWriter(saveFile, true);
            bufWriter = new BufferedWriter(fw);
            bufWriter.write(Base64Codec.encode(encryptedJson));
            bufWriter.newLine();

            // Set only after a successful write, so a failure leaves the flag unchanged.
            hasCache = true;
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 253) + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the buffered writer first flushes its buffer before the file writer closes.
            IoUtils.closeQuietly(bufWriter);
            IoUtils.closeQuietly(fw);
        }
    }

    public static boolean setUploading(boolean uploading) {
        EventCache.uploading = uploading;
        return uploading;
    }

    /**
     * All day files live in this subdirectory; clearOldCache and readCachedEvents look only here.
     */
    private static String getCacheDir() {return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 165);}

    public static void setEnabled(boolean enabled) {EventCache.enabled = enabled;}

    public static boolean hasNoCacheFile() {
        // Unlike the cache files, this marker sits directly in the files directory; startUpload
        // proceeds only while it is absent.
        File f = new File(AppContext.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 105));
        return !f.exists();
    }

    /**
     * Both flags are volatile, but the check here and the later set of uploading act as one step
     * only because startUpload is synchronized.
     */
    public static boolean canUpload() {return !uploading && hasCache;}

    public static void saveEvent(String data, String category) {
        TaskExecutor.execute(new EventWriteTask(data, category));
    }

    public static synchronized void startUpload(final UploadCallback callback) {
        if (canUpload()) {
            // A null callback or an existing marker file leaves uploading false, so a later call
            // can still try.
            if ((callback != null) && hasNoCacheFile()) {
                uploading = true;
                TaskExecutor.execute(new CacheUploadTask(callback));
            }
        }
    }

    // Creates one of the two marker files and removes the other.
    public static void setCacheFlag(boolean enable) {
        // createNewFile does nothing when the file already exists, so calling this twice with the
        // same value changes nothing further.
        File first_file = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 3));
        File second_file =
                new File(AppContext.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 64));
        try {
            if (enable) {
                first_file.createNewFile();
                if (second_file.exists()) {
                    second_file.delete();
                }
            } else {
                second_file.createNewFile();
                if (first_file.exists()) {
                    first_file.delete();
                }
            }
        } catch (IOException e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 231) + enable + StringDecoder.decode(new byte[]{}, 114), e);
        }
    }

    // Deletes cached files; unless forced, today's file is kept.
    public static synchronized void clearOldCache(boolean force) {
        try {
            File dirFile = new File(getCacheDir());
            // No directory means nothing has been cached, so hasCache is cleared and the upload
            // gate closes.
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                hasCache = false;
                return;
            }

            String curDate = dateFormat.format(new Date());
            String curFile = String.format(fileNameFormat, curDate);
            File[] cacheFiles = dirFile.listFiles();
            for (int i = 0; i < cacheFiles.length; i++) {
                if (cacheFiles[i].isFile()) {
                    // Example: with files for yesterday and today and force false, only
                    // yesterday's file is deleted; with force true both go. The name comparison
                    // ignores case.
                    if (force || !cacheFiles[i].getName().equalsIgnoreCase(curFile)) {
                        cacheFiles[i].delete();
                    }
                }
            }

            // Subdirectories count as entries too, so hasCache is cleared only when the folder is
            // completely empty; a kept file for today leaves it true.
            if (dirFile.listFiles().length == 0) {
                hasCache = false;
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 128) + e.toString());
            e.printStackTrace();
        }
    }

    // Returns at most the last 100 events cached today, or null if there is no cache file.
    public static synchronized List<JSONObject> readCachedEvents() {
        String curDate = dateFormat.format(new Date());
        String curFile = String.format(fileNameFormat, curDate);
        File file = new File(getCacheDir(), curFile);
        // Only today's file is read; files from earlier days are never uploaded, only deleted by
        // clearOldCache.
        if (!file.exists()) {
            return null;
        }

        List<JSONObject> rst = new ArrayList<JSONObject>();

        FileReader fw = null;
        BufferedReader bufReader = null;
        try {
            fw = new FileReader(file);
            bufReader = new BufferedReader(fw);
            String curLine;
            while ((curLine = bufReader.readLine()) != null) {
                // A line that fails Base64 decoding, decryption or JSON parsing is skipped, so one
                // damaged line does not lose the rest of the file.
                try {
                    byte[] encryptedBase64 = Base64Codec.decode(curLine);
                    String cachedLine = EventDatabase.decrypt(encryptedBase64);
                    JSONObject data = new JSONObject(cachedLine);
                    rst.add(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 209) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufReader);
            IoUtils.closeQuietly(fw);
        }

        // Keeps the newest 100: with 130 events this is subList(30, 130), indices 30 to 129, and
        // the result is a view backed by the full list.
        if (rst.size() > 100) {
            rst = rst.subList(rst.size() - 100, rst.size());
        }

        // An empty result leaves hasCache as it was instead of clearing it.
        if (rst.size() > 0) {
            hasCache = true;
        }

        return rst;
    }
}
