package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game platform's data SDK (outside analytics service): keeps the header that
 * it is given, a trace id and the events handed to it, and uploads nothing.
 */
public class DataSDK {
    public static boolean logEnabled;
    public static Runnable headerCallback;
    public static String traceId;
    public static final List<EventBean> events = new ArrayList<>();
    private static HBean header;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(Runnable callback) {
        headerCallback = callback;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void initDataSDK(Application application, HBean hBean) {
        header = hBean;
    }

    public static synchronized void onEvent(EventBean event) {
        if (headerCallback != null) {
            headerCallback.run();
        }
        event.header = header;
        event.traceId = traceId;
        events.add(event);
    }
}
