/*
 * Builds a back event, and when it runs, moves the shared page state one step back before sending
 * the event.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Records leaving a page: the page leaves the page queue and a back event goes to the data SDK. */
public class BackDataTask implements Runnable {
    private final EventBean event = new EventBean();

    public BackDataTask(String pageId, String pageName, String itemId, String itemName, String tag,
            String extensionData, String extras, List<ItemBean> items) {
        event.type = "back";
        event.page = new PageBean(pageId, null, pageName);
        event.itemId = itemId;
        event.itemName = itemName;
        event.tag = tag;
        event.extensionData = extensionData;
        event.extras = extras;
        event.items = items;
    }

    @Override
    public void run() {
        // The current page is removed from the queue only when both are set.
        if (ReportData.pageQueue != null && ReportData.currentPage != null) {
            ReportData.pageQueue.remove(ReportData.currentPage);
        }
        // With current A and previous B this gives lastPage A, current B and previous null; a
        // second back then gives lastPage B and current null.
        event.lastPage = ReportData.currentPage;
        ReportData.currentPage = ReportData.previousPage;
        ReportData.previousPage = null;
        ReportData.lastEvent = event;
        DataSDK.onEvent(event);
    }
}
