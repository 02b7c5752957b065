package com.xiaomi.gamecenter.sdk.entry;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the platform SDK's table of pending calls (outside payment service), by call key. */
public class CallModel {
    public static final ConcurrentHashMap<Long, Object> calls = new ConcurrentHashMap<>();

    public static void remove(long key) {
        calls.remove(key);
    }
}
