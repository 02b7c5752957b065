/*
 * Delivers today's cached events to a callback one at a time, then deletes all cache files.
 * EventCache.startUpload sets the uploading flag before scheduling this task, and run() clears it
 * at the end whatever happens, so another upload can start.
 */
package com.xiaomi.onetrack.database2;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger2;
import strings.runtime.core.text.decoder.StringDecoder;
import strings.runtime.core.text.decoder.StringDecoder2;

public final class CacheUploadTask implements Runnable {
    public final UploadCallback callback;

    public CacheUploadTask(UploadCallback callback) {this.callback = callback;}

    @Override
    public void run() {
        try {
            List<JSONObject> l = EventCache.readCachedEvents();
            if ((l != null) && (l.size() > 0)) {
                for (JSONObject item : l) {
                    String category = item.optString(StringDecoder2.decode(new byte[]{}, 150));
                    String data = item.optString(StringDecoder.decode(new byte[]{}, 3));
                    callback.onEvent(category, data);
                }
            }

            // Skipped when reading or the callback throws, so the files stay for a later attempt.
            EventCache.clearOldCache(true);
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 191) + e.toString());
        }

        EventCache.setUploading(false);
    }
}
