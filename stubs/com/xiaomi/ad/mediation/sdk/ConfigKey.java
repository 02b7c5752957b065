package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's config key (outside ad SDK): a named setting. */
public class ConfigKey {
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }
}
