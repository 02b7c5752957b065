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
import java.util.ArrayList;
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
    private RetryHandler handler;

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void startWorkerThread() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 147));
        handlerThread.start();
        this.handler = new RetryHandler(handlerThread.getLooper());
    }

    private UploadManager() {
        startWorkerThread();
    }

    public synchronized void triggerUpload(int i, boolean z) {
        RetryHandler retryHandler = this.handler;
        if (retryHandler != null) {
            retryHandler.scheduleMessage(i, z);
        } else {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 7));
        }
    }

    private boolean handleResponse(String str) {
        boolean z = false;
        try {
            JSONObject jSONObject = new JSONObject(str);
            int optInt = jSONObject.optInt(StringDecoder.decode(new byte[]{}, 64));
            if (optInt == 0) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 60));
                CloudControlManager.updateConfig(jSONObject);
                z = true;
            } else if (optInt == -3) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 226));
                UploadKeyManager.getInstance().fetchConfig();
            } else {
                Logger2.error(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 227) + optInt);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 204), e);
        }
        return z;
    }

    public boolean uploadPending(int i) {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 150));
        // Send batches until the last one has been uploaded and removed from the database.
        while (true) {
            CacheEntry cacheEntry = EventDatabase.getInstance().queryEvents(i);
            if (cacheEntry == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 214) + i);
                return true;
            }
            ArrayList<Long> arrayList = cacheEntry.eventIds;
            boolean sendBatch = sendBatch(cacheEntry.events);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 162) + sendBatch);
            if (!sendBatch) {
                return false;
            }
            if (EventDatabase.getInstance().deleteByIds(arrayList) == 0) {
                break;
            } else if (cacheEntry.isLast) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 88) + i);
                return true;
            }
        }
        Logger2.error(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 173), new Throwable());
        return true;
    }

    private boolean sendBatch(JSONArray jSONArray) {
        boolean z = false;
        try {
            String b = UrlProvider.getInstance().getUploadUrl();
            String jSONArray2 = jSONArray.toString();
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 159) + jSONArray2);
            byte[] encryptPayload = encryptPayload(compressGzip(jSONArray2));
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 160) + jSONArray2.length() + StringDecoder.decode(new byte[]{}, 149) + encryptPayload.length);
            String postBytes = HttpHelper.postBytes(b, encryptPayload);
            Logger2.debug(StringDecoder.decode(new byte[]{33, 81, 61, 82, 51, 87, 50, 64, 5, 107, 12, 101, 11, 110}, 116), StringDecoder2.decode(new byte[]{}, 36) + postBytes);
            if (!TextUtils.isEmpty(postBytes)) {
                z = handleResponse(postBytes);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 153), e);
        }
        return z;
    }

    private static byte[] compressGzip(String str) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(str.getBytes(StringDecoder2.decode(new byte[]{}, 204)).length);
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(str.getBytes(StringDecoder.decode(new byte[]{}, 180)));
            gZIPOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 142) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gZIPOutputStream);
        }
    }

    private byte[] encryptPayload(byte[] bArr) {
        if (bArr == null) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 141));
            return null;
        }
        return AesCipherUtil.encrypt(bArr, Base64Codec.decode(UploadKeyManager.getInstance().getUploadKeys()[0]));
    }

    public static class SingletonHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {}

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }
}
