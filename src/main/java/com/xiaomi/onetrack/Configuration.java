/*
 * Immutable holder for the settings the analytics layer starts with. AppContext.init stores one
 * instance and later reads appId and channel from it. Every field is final and is set only in the
 * constructor, and no argument is checked, so any of them may be null.
 */
package com.xiaomi.onetrack;

/** What the app starts the analytics layer with. */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    /**
     * The run mode; Mode.getType turns it into a lowercase string, so APP gives "app".
     */
    private final OneTrack.Mode mode;
    private final boolean international;

    public Configuration(String appId, String adEventAppId, String channel, String pluginId,
            OneTrack.Mode mode, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.pluginId = pluginId;
        this.mode = mode;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }
}
