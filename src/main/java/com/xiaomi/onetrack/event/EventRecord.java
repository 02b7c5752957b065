/*
 * Plain mutable holder for one stored event: row id, count, url, payload, source, content and
 * timestamp, with getters, setters and a validity check. Payload, source and content start as
 * empty strings, url starts null, and the numeric fields start at 0. Setters accept any value,
 * including null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.text.decode.impl.AdManager2;

public class EventRecord {
    private static final String DEFAULT_VALUE = null;
    /**
     * State codes in ascending order: idle 0, running 1, done 2.
     */
    public static final int STATE_DONE = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    private int count;
    private String url;
    private String payload = "";
    private String source = "";
    private String content = "";
    private long timestamp;
    private int id = 0;

    public String getContent() {
        return this.content;
    }

    public int getCount() {
        return this.count;
    }

    public String getUrl() {
        return this.url;
    }

    public String getPayload() {
        return this.payload;
    }

    public String getSource() {
        return this.source;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getId() {
        return this.id;
    }

    /**
     * A record is valid only when url, source and content are all non-empty, with null counting as
     * empty. Payload, count, timestamp and id are not checked, so a new record with its null url
     * is invalid until setUrl is called.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.source) && !TextUtils.isEmpty(this.content)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.log(AdManager2.decode(new byte[]{}, 13), AdManager2.decode(new byte[]{}, 172) + e.getMessage());
            return false;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(int id) {
        this.id = id;
    }
}
