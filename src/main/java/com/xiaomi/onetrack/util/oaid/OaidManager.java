package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

/**
 * Gives the device's open advertising id (OAID). The id comes from the phone maker's id service,
 * a device service that this machine does not have: without it the id is empty.
 */
public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return "";
    }
}
