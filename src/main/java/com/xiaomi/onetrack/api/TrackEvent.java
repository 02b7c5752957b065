/*
 * Immutable record of one tracked event: its name, the sending app id and channel, the user id and
 * tag, and a timestamp. All fields are fixed in the constructor without checks, so any of the
 * strings may be null.
 */
package com.xiaomi.onetrack.api;

/** One event that the app tracks, with who sent it and when. */
public class TrackEvent {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String userId;
    private final String userTag;
    /**
     * Stored exactly as passed; its unit and clock are whatever the caller used.
     */
    private final long timestamp;

    public TrackEvent(String eventName, String appId, String channel, String userId, String userTag, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.userId = userId;
        this.userTag = userTag;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTag() {
        return userTag;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
