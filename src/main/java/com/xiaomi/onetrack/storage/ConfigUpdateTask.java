/*
 * Reads a server list of cloud-control ids and versions, and schedules a delayed fetch for each id
 * whose announced version is newer than the local one. Scheduling posts a message with what 0 and
 * the id to CloudControlManager's handler, then marks the id true in the switch map.
 * HandlerRequestTask later requests the entry and removes the mark, so an id cannot be scheduled
 * twice while a fetch is pending.
 */
package com.xiaomi.onetrack.storage;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoding.impl.StringDecoder;
import obfuscation.strings.runtime.decoding.impl.AdManager2;

public final class ConfigUpdateTask implements Runnable {
    public final JSONObject config;

    public ConfigUpdateTask(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger2.d(StringDecoder.downloader(new byte[0], 93),
                AdManager2.decode(new byte[0], 200));
        JSONArray arr = this.config.optJSONArray(StringDecoder.downloader(new byte[0], 216));
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                // Array items that are not objects give an empty id and are skipped.
                String cloudId = obj == null ? "" : obj.optString(StringDecoder.downloader(new byte[0], 29));
                Logger2.d(AdManager2.decode(new byte[0], 117),
                        StringDecoder.downloader(new byte[0], 188) + cloudId);
                if (!TextUtils.isEmpty(cloudId)) {
                    // A missing version reads as 0, which never passes the version > 0 test.
                    int version = obj == null ? 0 : obj.optInt(StringDecoder.downloader(new byte[0], 80));
                    int localVersion = ConfigCache.getInstance().getInt(cloudId);
                    boolean requestDue = CloudControlManager.shouldRequest(cloudId);
                    // An absent id counts as not scheduled; checking containsKey first avoids
                    // unboxing a null.
                    boolean alreadyScheduled = CloudControlManager.getSwitchMap().containsKey(cloudId)
                            && (Boolean) CloudControlManager.getSwitchMap().get(cloudId);
                    Logger2.d(StringDecoder.downloader(new byte[0], 60),
                            AdManager2.decode(new byte[0], 124) + localVersion
                                    + AdManager2.decode(new byte[0], 82) + version
                                    + StringDecoder.downloader(new byte[0], 199) + requestDue
                                    + AdManager2.decode(new byte[0], 202) + alreadyScheduled);
                    // For example, announced 5 with local 3, a due request and no mark gets
                    // scheduled; announced 3 with local 3 is skipped.
                    if (version > 0 && version > localVersion && requestDue && !alreadyScheduled) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = cloudId;
                        // Random delay of up to 30 minutes
                        long delayMs = (long) (Math.random() * 1.8E06);
                        Logger2.d(AdManager2.decode(new byte[0], 72),
                                StringDecoder.downloader(new byte[0], 169) + delayMs
                                        + StringDecoder.downloader(new byte[0], 128));
                        CloudControlManager.getHandler().sendMessageDelayed(msg, delayMs);
                        CloudControlManager.getSwitchMap().put(cloudId, true);
                    }
                }
            }
        }
    }
}
