/*
 * Returns OTHER when the MIUI name property is empty; otherwise it fills the MIUI constant's
 * fields from the properties. The enum constant is shared, so each call overwrites the one MIUI
 * instance.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.SystemProps;

/** Tells the phone's ROM from the system properties. */
public class OSUtils {
    public enum ROM {
        MIUI, OTHER;

        private int baseVersion = -1;
        private String version;

        public int getBaseVersion() {
            return baseVersion;
        }

        public String getVersion() {
            return version;
        }
    }

    public static ROM getRom() {
        String name = SystemProps.get("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(name)) {
            return ROM.OTHER;
        }
        ROM rom = ROM.MIUI;
        rom.version = name;
        try {
            // A missing or non-numeric code, including null, throws NumberFormatException and
            // leaves baseVersion at -1.
            rom.baseVersion = Integer.parseInt(SystemProps.get("ro.miui.ui.version.code"));
        } catch (NumberFormatException e) {
            rom.baseVersion = -1;
        }
        return rom;
    }
}
