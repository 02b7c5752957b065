/*
 * The event is filled in when the task is built and sent when it runs: run stores it as
 * ReportData.lastEvent and hands it to DataSDK.onEvent. The page carries only a name.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Records an anti-addiction event with the time it began and sends it to the data SDK. */
public class AntiDataTask implements Runnable {
    private final EventBean event = new EventBean();

    public AntiDataTask(long startTime, String pageName, String itemId) {
        event.type = "anti";
        event.startTime = startTime;
        event.page = new PageBean(null, null, pageName);
        event.itemId = itemId;
    }

    @Override
    public void run() {
        ReportData.lastEvent = event;
        DataSDK.onEvent(event);
    }
}
