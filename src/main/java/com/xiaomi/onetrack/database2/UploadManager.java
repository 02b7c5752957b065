/*
 * Uploads queued events in batches from EventDatabase by priority. Each batch is turned into a
 * JSON array, gzip-compressed, AES-encrypted and posted over HTTP. The reply's numeric code
 * decides whether the batch counts as delivered and gets deleted. A single instance owns a
 * HandlerThread whose looper drives a RetryHandler, and triggerUpload passes requests to that
 * handler.
 */
package com.xiaomi.onetrack.database2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.storage.CloudControlManager;
import com.xiaomi.onetrack.crypto.AesCipherUtil;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.crypto.UploadKeyManager;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.UrlProvider;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import protection.runtime.strings.codec.impl.StringDecoder;
import protection.runtime.strings.codec.impl.StringDecoder2;

public class UploadManager {
    public static final String FIRST_EXPORTED = null;
    public static final String SECOND_EXPORTED = null;
    public static final String THIRD_EXPORTED = null;
    private static final String FIRST_INTERNAL = null;
    private static final String SECOND_INTERNAL = null;
    private static final String THIRD_INTERNAL = null;
    /**
     * Set once by the constructor; triggerUpload checks for null before scheduling.
     */
    private RetryHandler handler;

    /**
     * The holder class creates the instance on first use, and JVM class initialization makes that
     * creation thread-safe.
     */
    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper, because a HandlerThread that was never started
     * has no looper to return.
     */
    private void startWorkerThread() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 147));
        handlerThread.start();
        this.handler = new RetryHandler(handlerThread.getLooper());
    }

    private UploadManager() {
        startWorkerThread();
    }

    /**
     * Synchronized so concurrent callers reach the handler one at a time; with no handler the
     * request is only logged and nothing is scheduled.
     */
    public synchronized void triggerUpload(int priority, boolean force) {
        if (this.handler != null) {
            this.handler.scheduleMessage(priority, force);
        } else {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 7));
        }
    }

    /**
     * Returns true only for code 0, which also passes the whole response to CloudControlManager.
     * Because optInt yields 0 for a missing field, a reply without a code is treated as success.
     * Code -3 asks UploadKeyManager to fetch config and still returns false, and parse errors
     * return false.
     */
    private boolean handleResponse(String responseText) {
        boolean handled = false;
        try {
            JSONObject response = new JSONObject(responseText);
            int code = response.optInt(StringDecoder.decode(new byte[]{}, 64));
            if (code == 0) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 60));
                CloudControlManager.updateConfig(response);
                handled = true;
            } else if (code == -3) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 226));
                UploadKeyManager.getInstance().fetchConfig();
            } else {
                Logger2.error(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 227) + code);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 204), e);
        }
        return handled;
    }

    /**
     * Returns false only when a send fails. It returns true when no batch remains, after the last
     * batch is deleted, or when a delete removes nothing.
     */
    public boolean uploadPending(int priority) {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 150));
        // Send batches until the last one has been uploaded and removed from the database.
        while (true) {
            UploadBatch batch = EventDatabase.getInstance().queryEvents(priority);
            if (batch == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 214) + priority);
                return true;
            }
            // Events are deleted only after the server accepts them, so a failed batch stays
            // stored for a later attempt.
            boolean sent = sendBatch(batch.events);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 162) + sent);
            if (!sent) {
                return false;
            }
            // A delete count of 0 ends the loop instead of querying the same undeleted events
            // again; a fresh Throwable is logged to record the call stack.
            if (EventDatabase.getInstance().deleteByIds(batch.eventIds) == 0) {
                break;
            } else if (batch.isLast) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 88) + priority);
                return true;
            }
        }
        Logger2.error(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 173), new Throwable());
        return true;
    }

    /**
     * Returns false for an empty response, a rejected code, or any exception. This includes a null
     * payload from failed compression, whose length lookup throws and is caught here.
     */
    private boolean sendBatch(JSONArray events) {
        boolean handled = false;
        try {
            String url = UrlProvider.getInstance().getUploadUrl();
            String json = events.toString();
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 159) + json);
            byte[] payload = encryptPayload(compressGzip(json));
            // Compares the JSON length in characters with the encrypted payload size in bytes.
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 160) + json.length() + StringDecoder.decode(new byte[]{}, 149) + payload.length);
            String response = HttpHelper.postBytes(url, payload);
            Logger2.debug(StringDecoder.decode(new byte[]{33, 81, 61, 82, 51, 87, 50, 64, 5, 107, 12, 101, 11, 110}, 116), StringDecoder2.decode(new byte[]{}, 36) + response);
            if (!TextUtils.isEmpty(response)) {
                handled = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 153), e);
        }
        return handled;
    }

    /**
     * The buffer is sized to the uncompressed byte count, which is usually more than the gzip
     * output needs. finish() writes the gzip trailer before the bytes are copied out. On any
     * failure the method returns null.
     */
    private static byte[] compressGzip(String text) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(text.getBytes(StringDecoder2.decode(new byte[]{}, 204)).length);
            gzipStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipStream.write(text.getBytes(StringDecoder.decode(new byte[]{}, 180)));
            gzipStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 142) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gzipStream);
        }
    }

    /**
     * The AES key is the first entry of the upload keys, Base64-decoded; a null input returns null
     * without encrypting.
     */
    private byte[] encryptPayload(byte[] data) {
        if (data == null) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 141));
            return null;
        }
        return AesCipherUtil.encrypt(data, Base64Codec.decode(UploadKeyManager.getInstance().getUploadKeys()[0]));
    }

    public static class SingletonHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {}

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }
}
