/*
 * Reads the stored version from OneTrackPrefs on every call; nothing is cached here.
 */
package com.xiaomi.onetrack.util;

/** The version of the common config that the server last handed out. */
public class ConfigVersion {
    public String getVersion() {
        return OneTrackPrefs.getConfigVersion();
    }
}
