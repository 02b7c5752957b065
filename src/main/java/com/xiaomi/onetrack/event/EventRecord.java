package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.text.decode.impl.AdManager2;

public class EventRecord {
    private static final String DEFAULT_VALUE = null;
    public static final int STATE_DONE = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    private int count;
    private String name;
    private String payload = "";
    private String source = "";
    private String content = "";
    private long timestamp;
    private int type = 0;

    public String getContent() {
        return this.content;
    }

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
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

    public int getType() {
        return this.type;
    }

    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.source) && !TextUtils.isEmpty(this.content)) {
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

    public void setName(String name) {
        this.name = name;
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

    public void setType(int type) {
        this.type = type;
    }
}
