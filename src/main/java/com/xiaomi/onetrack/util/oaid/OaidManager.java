/*
 * One shared instance asks DeviceIdService for the id afresh on every call. Only an IOException is
 * caught and turned into ""; any other exception reaches the caller.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import java.io.IOException;

import deviceid.service.DeviceIdService;

/**
 * Gives the device's open advertising id (OAID). The id comes from the phone maker's id service;
 * without it the id is empty.
 */
public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        try {
            return DeviceIdService.getOaid(context);
        } catch (IOException e) {
            return "";
        }
    }
}
